/*
 * Logs the outcomes of a Tencent SDK UI operation for a ShareDialog: errors at error level,
 * completions at debug level, and cancels silently.
 */
package com.bramerix.customer.views;

import android.util.Log;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

class ShareResultListener implements IUiListener {

    final ShareDialog owner;

    ShareResultListener(ShareDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onError(UiError error) {
        Log.e("Bramerix", error.errorMessage);
    }

    @Override
    public void onComplete(Object o) {
        // The result is cast to JSONObject before its string form is logged.
        Log.d("Bramerix", ((JSONObject) o).toString());
    }
}
