/*
 * Receives the choice made in ShopHomeFragment's image-source action sheet and starts the matching
 * capture path; dismissing or cancelling the sheet does nothing.
 */
package com.bramerix.customer.ui.demand;

class ImageSourceMenuListener implements com.baoyz.actionsheet.ActionSheet.ActionSheetListener {
    final ShopHomeFragment fragment;

    ImageSourceMenuListener(ShopHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(com.baoyz.actionsheet.ActionSheet actionSheet, boolean isCancel) {

    }

    @Override
    public void onOtherButtonClick(com.baoyz.actionsheet.ActionSheet actionSheet, int index) {
        // Indexes follow the order of the two titles given to setOtherButtonTitles: 0 starts the
        // camera and 1 the gallery. Any other index is ignored.
        switch (index) {
            case 0:
                fragment.takePhoto();
                break;
            case 1:
                fragment.pickFromGallery();
                break;
        }
    }
}
