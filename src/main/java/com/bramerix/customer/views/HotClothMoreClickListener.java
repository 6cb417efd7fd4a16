package com.bramerix.customer.views;

import android.view.View;

/**
 * Handles a tap on the "more" entry; ignored when no listener is set.
 */
class HotClothMoreClickListener implements View.OnClickListener {

    final HotClothHost view;

    HotClothMoreClickListener(HotClothHost view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.getItemClickListener() != null) {
            view.getItemClickListener().onMoreClick();
        }
    }
}
