// Stand-in for com.tencent.android.tpush.XGPushRegisterResult (Tencent XG push SDK, not served by
// any registry): the outcome of XGPushManager.registerPush.
package com.tencent.android.tpush;

public class XGPushRegisterResult {

    private final String account;

    XGPushRegisterResult(String account) {
        this.account = account;
    }

    public String getAccount() {
        return account;
    }

    @Override
    public String toString() {
        return "XGPushRegisterResult [account=" + account + "]";
    }
}
