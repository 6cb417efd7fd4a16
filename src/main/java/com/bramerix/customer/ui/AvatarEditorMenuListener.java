/*
 * Maps taps on an ActionSheet's extra buttons to the avatar editor's image sources: the first
 * button starts the camera and the second opens the gallery. Dismissing the sheet does nothing.
 */
package com.bramerix.customer.ui;

import com.baoyz.actionsheet.ActionSheet;
import com.baoyz.actionsheet.ActionSheet.ActionSheetListener;

class AvatarEditorMenuListener implements ActionSheet.ActionSheetListener {
    final AvatarEditorActivity activity;

    AvatarEditorMenuListener(AvatarEditorActivity avatarEditorActivity) {
        this.activity = avatarEditorActivity;
    }

    @Override
    public void onOtherButtonClick(ActionSheet sheet, int index) {
        // The index is the button's position in the sheet, so these cases must follow the order
        // the buttons were added in. Any index past 1 is ignored.
        switch (index) {
            case 0:
                activity.takePhoto();
                break;
            case 1:
                activity.pickFromGallery();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDismiss(ActionSheet sheet, boolean isCancel) {

    }
}
