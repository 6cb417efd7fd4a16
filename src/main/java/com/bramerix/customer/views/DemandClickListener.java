/*
 * Click handler bound to one item position of HorizontalDemandView; it passes the tap and that
 * position to the view's item listener, if one is set.
 */
package com.bramerix.customer.views;

import android.view.View;

class DemandClickListener implements View.OnClickListener {

    final HorizontalDemandView view;
    final int position;

    DemandClickListener(HorizontalDemandView view, int position) {
        this.view = view;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (view.onItemClickListener != null) {
            view.onItemClickListener.onItemClick(v, position);
        }
    }
}
