package com.bramerix.customer.views;

/**
 * Told when a color of a ProductColorChooseView is selected or unselected.
 */
public interface ColorItemClickListener {
    void onItemClick(String colorName, boolean selected);
}
