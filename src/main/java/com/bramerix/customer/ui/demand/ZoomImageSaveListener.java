/*
 * Handles the save sheet opened by ZoomImageLongClickListener, reaching the fragment through that
 * listener's owner field.
 */
package com.bramerix.customer.ui.demand;

import com.baoyz.actionsheet.ActionSheet;
import com.bramerix.customer.utils.ImageUrlUtils;

class ZoomImageSaveListener implements ActionSheet.ActionSheetListener {
  final ZoomImageLongClickListener owner;

  ZoomImageSaveListener(ZoomImageLongClickListener owner) {
    this.owner = owner;
  }

  @Override
  public void onOtherButtonClick(ActionSheet actionSheet, int index) {
    // Index 0 is the sheet's only button; the image address is resolved again before it is
    // reloaded for saving.
    if(index == 0){
      //保存图片
      owner.owner.saveImageFromUrl(ImageUrlUtils.resolveUrl(owner.owner.getImageUrl()));
    }
  }

  @Override
  public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

  }
}
