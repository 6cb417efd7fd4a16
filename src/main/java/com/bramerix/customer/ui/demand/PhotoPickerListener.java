/*
 * Routes the photo source sheet's choice to the stock fragment. Button 0 takes a photo and button
 * 1 picks from the gallery, matching the order of the titles in showPickDialog. Dismissing the
 * sheet and any other index do nothing.
 */
package com.bramerix.customer.ui.demand;

import com.baoyz.actionsheet.ActionSheet;
import com.baoyz.actionsheet.ActionSheet.ActionSheetListener;

class PhotoPickerListener implements ActionSheet.ActionSheetListener {
    final ProductStockFragment fragment;

    PhotoPickerListener(ProductStockFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        switch (index) {
            case 0:
                fragment.takePhoto();
                break;
            case 1:
                fragment.pickFromGallery();
                break;
            default:
                break;
        }
    }
}
