// Stand-in for com.tencent.android.tpush.XGPushShowedResult (Tencent XG push SDK, not served by any
// registry). The stand-in service shows no notifications of its own, so none is ever reported.
package com.tencent.android.tpush;

public class XGPushShowedResult {

    XGPushShowedResult() {
    }
}
