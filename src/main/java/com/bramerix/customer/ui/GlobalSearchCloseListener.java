/*
 * Hides the soft keyboard for the search field and then finishes the search screen, in that order.
 */
package com.bramerix.customer.ui;

import android.view.View;

class GlobalSearchCloseListener implements View.OnClickListener {
    final GlobalSearchActivity activity;

    GlobalSearchCloseListener(GlobalSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleKeyboard(activity.searchKey, false);
        activity.finish();
    }
}
