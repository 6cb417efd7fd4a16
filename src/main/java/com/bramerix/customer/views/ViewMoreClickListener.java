package com.bramerix.customer.views;

import android.view.View;

/**
 * Shows every color and hides "view more"; the colors then stay expanded.
 */
class ViewMoreClickListener implements View.OnClickListener {

    final ProductColorChooseView owner;

    ViewMoreClickListener(ProductColorChooseView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.visibleCount = -1;
        for (int i = 0; i < owner.flowLayout.getChildCount(); i++) {
            owner.flowLayout.getChildAt(i).setVisibility(View.VISIBLE);
        }
        owner.viewMore.setVisibility(View.GONE);
    }
}
