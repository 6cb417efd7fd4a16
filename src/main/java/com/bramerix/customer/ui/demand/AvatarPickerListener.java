/*
 * Receives the avatar action sheet's choice and forwards it to UserInfoFragment: button index 0
 * starts takePhoto and index 1 starts pickFromAlbum; dismissing or cancelling the sheet does
 * nothing.
 */
package com.bramerix.customer.ui.demand;

import com.baoyz.actionsheet.ActionSheet;

class AvatarPickerListener implements ActionSheet.ActionSheetListener {
    private final UserInfoFragment owner;

    //   region Constructor

    AvatarPickerListener(UserInfoFragment owner) {
        this.owner = owner;
    }
    //   endregion

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancle) {

    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        switch (index) {
            case 0:
                owner.takePhoto();
                break;
            case 1:
                owner.pickFromAlbum();
                break;
            // Indexes beyond the two button titles set in showAvatarPicker are ignored.
            default:
                break;
        }
    }
}
