/*
 * Turns a click into an onAddClick call on the listener held by HomeMyDemandView; nothing happens
 * while that listener is null.
 */
package com.bramerix.customer.views;

import android.view.View;

class DemandOwnerClickListener implements View.OnClickListener {
	final HomeMyDemandView demandView;
	
	DemandOwnerClickListener(HomeMyDemandView homeMyDemandView) {
		this.demandView=homeMyDemandView;
	}
	
	@Override
	public void onClick(View v) {
		if(demandView.onItemClickListener!=null){
			demandView.onItemClickListener.onAddClick();
		}
	}

}
