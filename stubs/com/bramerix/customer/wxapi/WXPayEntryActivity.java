/*
 * Billing stand-in for the payment screen (Ping++ / WeChat Pay, not served) that PayChargeTask opens
 * by name with the charge in "com.pingplusplus.android.PaymentActivity.CHARGE". No payment can be
 * made here: it always answers the unpaid case, "cancel" in "pay_result", as WebActivity reads it.
 */
package com.bramerix.customer.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class WXPayEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        result.putExtra("pay_result", "cancel");
        setResult(RESULT_OK, result);
        finish();
    }
}
