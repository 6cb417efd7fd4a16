package com.bramerix.customer.views;

import android.view.View;

/**
 * Toggles one color: a selected color is unselected and dropped from the selection, any other is
 * selected and added. The summary text is refreshed and the view's listener told.
 */
class ColorClickListener implements View.OnClickListener {

    final ProductColorChooseView owner;
    final String colorName;

    ColorClickListener(ProductColorChooseView owner, String colorName) {
        this.owner = owner;
        this.colorName = colorName;
    }

    @Override
    public void onClick(View v) {
        boolean selected = !v.isSelected();
        v.setSelected(selected);
        if (selected) {
            owner.selectedColors.add(colorName);
        } else {
            owner.selectedColors.remove(colorName);
        }
        owner.refreshSelectedText();
        if (owner.itemClickListener != null) {
            owner.itemClickListener.onItemClick(colorName, selected);
        }
    }
}
