/*
 * Handles the choice made in the image-source ActionSheet on PromotionActivity: button 0 takes a
 * photo and button 1 picks from the gallery.
 */
package com.bramerix.customer.ui;

import com.baoyz.actionsheet.ActionSheet;
import com.baoyz.actionsheet.ActionSheet.ActionSheetListener;

class PromotionTabChangeListener implements ActionSheet.ActionSheetListener {
    final PromotionActivity activity;

    PromotionTabChangeListener(PromotionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int which) {
        // Any index other than 0 or 1 is ignored.
        switch (which) {
            case 0:
                activity.takePhoto();
                break;

            case 1:
                activity.pickFromGallery();
                break;
        }
    }
}
