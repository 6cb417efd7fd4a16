/*
 * Exposes safePay to page JavaScript in a WebView. A null or empty order number only shows a
 * toast, and any other value is passed to the activity's requestCharge.
 */
package com.bramerix.customer.ui.common;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.bramerix.customer.utils.ToastUtils;

public class JsPayInterface {

    final WebActivity activity;

    public JsPayInterface(WebActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void safePay(String orderNum) {
        if (TextUtils.isEmpty(orderNum)) {
            ToastUtils.show("订单号为空");
        } else {
            activity.requestCharge(orderNum);
        }
    }
}
