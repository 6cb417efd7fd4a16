/*
 * Maps the action sheet's extra buttons to image sources: index 0 calls takePhoto and index 1
 * calls pickFromGallery.
 */
package com.bramerix.customer.ui;

import com.baoyz.actionsheet.ActionSheet;
import com.baoyz.actionsheet.ActionSheet.ActionSheetListener;

class GlobalSearchSheetListener implements ActionSheet.ActionSheetListener {
    final GlobalSearchActivity activity;

    GlobalSearchSheetListener(GlobalSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int which) {
        // Other indices fall through with no action, and dismissing the sheet needs no handling.
        switch (which) {
            case 0:
                activity.takePhoto();
                break;
            case 1:
                activity.pickFromGallery();
                break;
        }
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }
}
