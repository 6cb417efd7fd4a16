/*
 * A click on the attached view opens the search type popup through showTypePopup, and nothing else
 * happens here.
 */
package com.bramerix.customer.ui;

import android.view.View;

class GlobalSearchBackListener implements View.OnClickListener {
    final GlobalSearchActivity activity;

    GlobalSearchBackListener(GlobalSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showTypePopup();
    }
}
