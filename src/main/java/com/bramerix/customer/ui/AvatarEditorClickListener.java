/*
 * Forwards every click on its view to AvatarEditorActivity.showPickDialog, using the activity it
 * was built with.
 */
package com.bramerix.customer.ui;

import android.view.View;

class AvatarEditorClickListener implements View.OnClickListener {
    final AvatarEditorActivity activity;

    AvatarEditorClickListener(AvatarEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showPickDialog();
    }
}
