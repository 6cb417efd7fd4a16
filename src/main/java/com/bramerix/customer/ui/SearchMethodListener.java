/*
 * Action sheet listener for choosing an image source. Button index 0 opens the camera and index 1
 * opens the image selector.
 */
package com.bramerix.customer.ui;

import com.baoyz.actionsheet.ActionSheet;
import com.baoyz.actionsheet.ActionSheet.ActionSheetListener;

class SearchMethodListener implements ActionSheet.ActionSheetListener {

    final FindGoodsActivity activity;

    SearchMethodListener(FindGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        // Any other index does nothing, and onDismiss is empty, so cancelling has no effect.
        switch (index) {
            case 0:
                activity.openCamera();
                break;
            case 1:
                activity.openImageSelector();
                break;
        }
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
    }
}
