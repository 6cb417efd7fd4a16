/*
 * Handles the result of an update check and offers the update dialog on MainActivity, using the
 * update type chosen when the listener was created.
 */
package com.bramerix.customer.ui;

import android.util.Log;

import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.umeng.update.UpdateStatus;

class UpdateResponseListener implements UmengUpdateListener {
    
    final int updateType;

    final MainActivity activity;

    UpdateResponseListener(MainActivity activity, int updateType) {
        this.activity = activity;
        // The update type is passed through unchanged to showOptionalUpdateDialog.
        this.updateType = updateType;
    }

    @Override
    public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
        // Status 0 hands the response and updateType to MainActivity.showOptionalUpdateDialog. Status 3 only
        // logs a timeout. All other statuses are ignored.
        switch (updateStatus) {
            case UpdateStatus.Yes:
                // No dialog is shown once the activity is finishing, since its window may already
                // be going away.
                if (!activity.isFinishing()) {
                    activity.showOptionalUpdateDialog(updateInfo, this.updateType);
                }
                return;
            case UpdateStatus.Timeout:
                Log.e("Bramerix", "Check update time out...");
                return;
            default:
                return;
        }
    }
}
