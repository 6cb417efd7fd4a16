/*
 * A click opens the image source dialog through showImageSourceDialog, and the search text is not
 * changed here.
 */
package com.bramerix.customer.ui;

import android.view.View;

class GlobalSearchClearListener implements View.OnClickListener {
    final GlobalSearchActivity activity;

    GlobalSearchClearListener(GlobalSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showImageSourceDialog();
    }
}
