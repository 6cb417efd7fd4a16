/*
 * Action sheet listener that picks a photo source on the search screen. Index 0 starts takePhoto
 * and index 1 starts pickFromGallery. Other indexes and dismissals do nothing, so the index order
 * must match the order of the sheet's buttons.
 */
package com.bramerix.customer.ui;

import com.baoyz.actionsheet.ActionSheet;
import com.baoyz.actionsheet.ActionSheet.ActionSheetListener;

class SearchMenuListener implements ActionSheet.ActionSheetListener {
    final ProductSearchEntryActivity activity;

    SearchMenuListener(ProductSearchEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
        // Do nothing
    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        switch (index) {
            case 0:
                // Select from camera
                activity.takePhoto();
                break;
            case 1:
                // Select from gallery
                activity.pickFromGallery();
                break;
            default:
                break;
        }
    }
}
