/*
 * Forwards a click on one demand item to the listener held by HomeMyDemandView, passing the
 * clicked view and the RequestCloth bound at construction.
 */
package com.bramerix.customer.views;

import android.view.View;

import com.bramerix.customer.pojo.RequestCloth;

class DemandItemClickListener implements View.OnClickListener {
	final HomeMyDemandView demandView;
	final RequestCloth cloth;
	
	DemandItemClickListener(HomeMyDemandView demandView, RequestCloth cloth){
		this.demandView=demandView;
		this.cloth=cloth;
	}
	@Override
	public void onClick(View v) {
		if(demandView.onItemClickListener!=null){
			demandView.onItemClickListener.onClothClick(v, cloth);
		}
	}
}
