// Stand-in for com.tencent.mm.sdk.modelbase.BaseReq (old WeChat SDK, not served by any registry):
// a request the app sends to WeChat through IWXAPI.sendReq.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    public String transaction;

    public abstract int getType();
}
