package com.bramerix.customer.ui.demand;

import com.baoyz.a.a_2;
import com.baoyz.a.c;

class PhotoPickerListener implements c {
    final ProductStockFragment fragment;

    PhotoPickerListener(ProductStockFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Cancelling the sheet needs no action.
     */
    @Override
    public void a(a_2 actionSheet, boolean isCancel) {
    }

    @Override
    public void a(a_2 actionSheet, int index) {
        // Index 0 starts the camera and 1 the gallery, the same order as the labels in
        // showPickDialog.
        switch (index) {
            case 0:
                fragment.takePhoto();
                break;
            case 1:
                fragment.pickFromGallery();
                break;
            default:
                break;
        }
    }
}
