/*
 * Maps the action sheet's extra buttons to image sources: index 0 opens the camera and index 1 the
 * image selector.
 */
package com.bramerix.customer.ui;

import com.baoyz.actionsheet.ActionSheet;
import com.baoyz.actionsheet.ActionSheet.ActionSheetListener;

class FindOthersSheetListener implements ActionSheet.ActionSheetListener {
    final FindOthersActivity activity;

    FindOthersSheetListener(FindOthersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int which) {
        // Any other index falls through the switch with no action.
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
     * Closing the sheet, whether cancelled or not, needs no handling.
     */
    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }
}
