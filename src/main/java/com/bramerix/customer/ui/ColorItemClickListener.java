package com.bramerix.customer.ui;

import android.view.View;

import com.bramerix.customer.views.ThumbClickCallback;

/**
 * Remembers the color thumb last clicked on the make-order screen; null until one is clicked.
 */
class ColorItemClickListener implements ThumbClickCallback {

    final FlowerMakeOrderActivity activity;
    private String selectedValue;

    ColorItemClickListener(FlowerMakeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onThumbClick(View view, int position, String url) {
        selectedValue = url;
    }

    String getSelectedValue() {
        return selectedValue;
    }
}
