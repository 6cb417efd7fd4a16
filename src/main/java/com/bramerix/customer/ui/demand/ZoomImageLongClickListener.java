/*
 * Offers a one-button save sheet on long press, but only when the fragment's "extra_can_save"
 * argument is true.
 */
package com.bramerix.customer.ui.demand;

import android.view.View;

import com.baoyz.actionsheet.ActionSheet;

class ZoomImageLongClickListener implements View.OnLongClickListener {
  final ZoomImageFragment owner;

  ZoomImageLongClickListener(ZoomImageFragment owner) {
    this.owner = owner;
  }

  @Override
  public boolean onLongClick(View v) {
    if (owner.canSave()) {
      ActionSheet.createBuilder(owner.getActivity(), owner.getChildFragmentManager())
          .setCancelButtonTitle("取消")
          .setOtherButtonTitles(new String[]{"保存图片"})
          .setCancelableOnTouchOutside(true)
          .setListener(new ZoomImageSaveListener(this))
          .show();
      // Returning true consumes the long press; false leaves it unhandled when saving is off.
      return true;
    }
    return false;
  }
}
