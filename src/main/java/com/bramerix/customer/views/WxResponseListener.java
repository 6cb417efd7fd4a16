/*
 * Receives the WeChat SDK's callbacks after a share started from ShareDialog. Incoming requests
 * are ignored, and a response is only logged, either as done or as failed with its error code and
 * text.
 */
package com.bramerix.customer.views;

import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

/**
 * Logs the outcome WeChat reports for a share; like ShareResultListener, it changes nothing on
 * screen.
 */
class WxResponseListener implements IWXAPIEventHandler {

    final ShareDialog owner;

    WxResponseListener(ShareDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // Any code other than ERR_OK, a cancel by the user included, takes the failure branch.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            Log.d("Bramerix", "wechat share done");
        } else {
            Log.e("Bramerix", "wechat share failed: " + resp.errCode + " " + resp.errStr);
        }
    }
}
