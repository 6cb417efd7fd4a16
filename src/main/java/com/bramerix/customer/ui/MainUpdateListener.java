/*
 * Update check callback that turns the returned status into UI. An available update opens the
 * optional update dialog, a timeout is logged, and every other status is ignored.
 */
package com.bramerix.customer.ui;

import android.util.Log;

import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.umeng.update.UpdateStatus;

class MainUpdateListener implements UmengUpdateListener {

    final MainActivity activity;
    final int updateCode;

    MainUpdateListener(MainActivity activity, int updateCode) {
        this.activity = activity;
        this.updateCode = updateCode;
    }

    @Override public void onUpdateReturned(int status, UpdateResponse response) {
        switch (status) {
            case UpdateStatus.Yes:
                // updateCode is kept from construction and passed on unchanged with the response.
                activity.showOptionalUpdateDialog(response, updateCode);
                break;
            case UpdateStatus.Timeout:
                Log.e("Bramerix", "Check update time out...");
                break;
            // All statuses other than Yes and Timeout are dropped without any action.
            default:
                break;
        }
    }
}
