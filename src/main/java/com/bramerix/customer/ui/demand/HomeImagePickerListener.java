/*
 * Maps a choice in HomeFragment2's photo-source sheet to the matching call: index 0 takes a photo,
 * index 1 picks from the gallery, and any other index is ignored.
 */
package com.bramerix.customer.ui.demand;

import com.baoyz.actionsheet.ActionSheet;

class HomeImagePickerListener implements ActionSheet.ActionSheetListener {

    final HomeFragment2 owner;

    HomeImagePickerListener(HomeFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        switch (index) {
            case 0:
                owner.takePhoto();
                break;
            case 1:
                owner.pickFromGallery();
                break;
            default:
                break;
        }
    }

    /**
     * Cancelling or dismissing the sheet starts nothing.
     */
    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }
}
