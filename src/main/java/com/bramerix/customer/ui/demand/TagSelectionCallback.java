/*
 * Receives the number of selected tags after each toggle in the chooser.
 */
package com.bramerix.customer.ui.demand;

public interface TagSelectionCallback {
    void onSelectedCountChanged(int selectedCount);
}
