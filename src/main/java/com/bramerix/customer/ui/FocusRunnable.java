/*
 * Moves the search box into or out of focus as a Runnable. When focusing, it puts the cursor after
 * the last character and shows the keyboard. Otherwise it clears focus and hides the keyboard.
 */
package com.bramerix.customer.ui;

class FocusRunnable implements Runnable {
    final DemandSearchEntryActivity activity;
    final boolean focus;

    FocusRunnable(DemandSearchEntryActivity activity, boolean focus) {
        this.activity = activity;
        this.focus = focus;
    }

    @Override
    public void run() {
        if (focus) {
            activity.searchEdit.requestFocus();
            // Setting the selection to the text length puts the cursor at the end, e.g. position 5
            // for a five-character query.
            activity.searchEdit.setSelection(activity.searchEdit.getText().length());
            activity.setKeyboardVisible(activity.searchEdit, true);
        } else {
            activity.searchEdit.clearFocus();
            activity.setKeyboardVisible(activity.searchEdit, false);
        }
    }
}
