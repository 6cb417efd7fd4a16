/*
 * Maps action sheet buttons on the search result screen to image sources. The first button opens
 * the camera and the second the gallery. Dismissal and any other index are ignored.
 */
package com.bramerix.customer.ui;

import com.baoyz.actionsheet.ActionSheet;

class CommonSearchResultSheetListener implements ActionSheet.ActionSheetListener {

    final CommonSearchResultActivity activity;

    CommonSearchResultSheetListener(CommonSearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
        // Nothing
    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {

        switch (index) {

            case 0:
                activity.openCamera();
                break;

            case 1:
                activity.openGallery();
                break;

        }

    }

}
