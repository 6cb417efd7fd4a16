/*
 * Moves focus to or away from the search field and shows or hides the soft keyboard to match.
 */
package com.bramerix.customer.ui;

class SearchFocusRunnable2 implements Runnable {
    final ShopSearchEntryActivity activity;
    final boolean focus;

    SearchFocusRunnable2(ShopSearchEntryActivity activity, boolean focus) {
        this.activity = activity;
        this.focus = focus;
    }

    @Override
    public void run() {
        if (focus) {
            activity.searchInput.requestFocus();
            // Puts the caret after the last character. For example, a 5-character query gets
            // selection index 5.
            activity.searchInput.setSelection(activity.searchInput.getText().length());
            activity.setKeyboardVisible(activity.searchInput, true);
        }else {
            // Focus is cleared before the keyboard is hidden.
            activity.searchInput.clearFocus();
            activity.setKeyboardVisible(activity.searchInput, false);
        }
    }
}
