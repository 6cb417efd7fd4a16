/*
 * Runnable that moves focus onto or off the search input and shows or hides the keyboard to match.
 * Focusing also places the cursor after the last character, for example at index 5 for a
 * five-letter word.
 */
package com.bramerix.customer.ui;

class SearchFocusRunnable implements Runnable {
    final ProductSearchEntryActivity activity;
    final boolean focused;

    SearchFocusRunnable(ProductSearchEntryActivity activity, boolean focus) {
        this.activity = activity;
        this.focused = focus;
    }

    @Override
    public void run() {
        if (focused) {
            activity.searchInput.requestFocus();
            activity.searchInput.setSelection(activity.searchInput.getText().length());
            activity.toggleKeyboard(activity.searchInput, true);
        } else {
            activity.searchInput.clearFocus();
            activity.toggleKeyboard(activity.searchInput, false);
        }
    }
}
