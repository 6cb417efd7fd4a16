package com.bramerix.customer.ui;

import com.baoyz.a.a_2;
import com.baoyz.a.c;

class FindOthersSheetListener implements c {
    final FindOthersActivity activity;

    FindOthersSheetListener(FindOthersActivity activity) {
        this.activity = activity;
    }

    /**
     * Index 0 opens the camera and 1 the image selector; any other index does nothing.
     */
    @Override
    public void a(a_2 actionSheet, int which) {
        switch (which) {
            case 0:
                activity.openCamera();
                break;
            case 1:
                activity.openImageSelector();
                break;
        }
    }

    /**
     * Cancelling the sheet takes no action.
     */
    @Override
    public void a(a_2 actionSheet, boolean isCancel) {

    }
}
