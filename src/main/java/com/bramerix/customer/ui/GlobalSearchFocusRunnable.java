/*
 * Moves focus into or out of the search field and shows or hides the keyboard to match, as the
 * focus flag sets.
 */
package com.bramerix.customer.ui;

class GlobalSearchFocusRunnable implements Runnable {
    final GlobalSearchActivity activity;
    final boolean focus;

    GlobalSearchFocusRunnable(GlobalSearchActivity activity, boolean focus) {
        this.activity = activity;
        this.focus = focus;
    }

    @Override
    public void run() {
        if (focus) {
            activity.searchKey.requestFocus();
            // The cursor is placed after the last character, so typing continues the existing
            // text.
            activity.searchKey.setSelection(activity.searchKey.getText().length());
            activity.toggleKeyboard(activity.searchKey, true);
        } else {
            activity.searchKey.clearFocus();
            activity.toggleKeyboard(activity.searchKey, false);
        }
    }
}
