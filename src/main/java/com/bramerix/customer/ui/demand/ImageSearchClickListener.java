/*
 * Click handler that opens the stock fragment's photo source sheet. The choice made there reaches
 * PhotoPickerListener and then the camera or the gallery.
 */
package com.bramerix.customer.ui.demand;

import android.view.View;

/**
 * 搜索图片的点击
 */
class ImageSearchClickListener implements View.OnClickListener {
    final ProductStockFragment fragment;

    ImageSearchClickListener(ProductStockFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showPickDialog();
    }
}
