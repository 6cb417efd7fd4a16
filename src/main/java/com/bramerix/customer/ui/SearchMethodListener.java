package com.bramerix.customer.ui;

import com.baoyz.a.a_2;
import com.baoyz.a.c;

class SearchMethodListener implements c {

    final FindGoodsActivity activity;

    SearchMethodListener(FindGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(a_2 actionSheet, int index) {
        // Index 0 opens the camera and 1 the image picker; any other index does nothing.
        switch (index) {
            case 0:
                activity.openCamera();
                break;
            case 1:
                activity.openImageSelector();
                break;
        }
    }

    /**
     * Cancelling the sheet needs no action.
     */
    @Override
    public void a(a_2 actionSheet, boolean isCancel) {
    }
}
