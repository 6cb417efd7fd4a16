/*
 * Background task that requests a payment charge for an order and then starts the payment activity
 * with it. onPreExecute asks the web activity's handler to show the progress dialog, and
 * doInBackground posts the order to the pay server through fetchCharge. onPostExecute passes the
 * result to launchPayment, which either starts the payment screen with request code 1 or dismisses
 * the dialog and shows a failure toast. The payment screen's result comes back in
 * WebActivity.onActivityResult.
 */
package com.bramerix.customer.ui.common;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.bramerix.customer.api.http.HttpClient2;
import com.bramerix.customer.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PayChargeTask extends AsyncTask<Void, Void, String> {
    
    final WebActivity webActivity;
    String orderNum;
    
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        webActivity.handler.sendEmptyMessage(WebActivity.MESSAGE_PAY_CHARGE);
    }

    PayChargeTask(WebActivity webActivity, String orderNum) {
        this.webActivity = webActivity;
        this.orderNum = orderNum;
    }

    /**
     * Instance wrapper that runs the static lookup with this task's order number and no channel.
     */
    protected String fetchCharge(Void... params) {
        return fetchCharge(webActivity, orderNum, null);
    }

    /**
     * The charge of the order from the pay server (setting key_pay_server), or null; channel
     * ("weixin", "alipay") is sent when given. Also used by utils.PayLauncher.
     */
    public static String fetchCharge(Context context, String orderNum, String channel) {
        // Stays null unless the server replies with code 1 and a "charge" object, so null covers
        // empty replies, other codes and unparsable JSON.
        String charge_json = null;
        HttpClient2 client = HttpClient2.getInstance();
        JSONObject args = new JSONObject();
        try {
            args.put("appType", "App.id.buyer");
            args.put("orderNum", orderNum);
            if (channel != null) {
                args.put("channel", channel);
            }
            // The base address comes from the "key_pay_server" preference, with a built-in
            // default, and the endpoint path is appended; args are sent through
            // HttpClient2.formPost.
            String result = client.formPost(context.getSharedPreferences("system_preference.cnf", 0).getString("key_pay_server", "https://pay.store.example/") + "pay/pages/Pay/payWx.do", args);
            if (!TextUtils.isEmpty(result)) {
                JSONObject response = new JSONObject(result);
                int code = response.optInt("code");
                String message = response.optString("message");
                // Only code 1 counts as success, and the charge object is returned re-serialized
                // as a JSON string.
                if (code == 1) {
                    JSONObject charge = response.optJSONObject("charge");
                    if (charge != null) {
                        charge_json = charge.toString();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return charge_json;
    }

    /**
     * Runs on the main thread, called from onPostExecute with the background result.
     */
    protected void launchPayment(String charge) {
        super.onPostExecute(charge);
        if (charge != null) {
            Log.d("ShopApp", "charge received");
            Intent intent = new Intent();
            String packageName = webActivity.getPackageName();
            // Targets an activity class inside this app's own package by explicit component name.
            ComponentName componentName = new ComponentName(packageName, packageName + ".wxapi.WXPayEntryActivity");
            intent.setComponent(componentName);
            intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", charge);
            // Request code 1 is the code WebActivity.onActivityResult checks before it reads the
            // payment result.
            webActivity.startActivityForResult(intent, 1);
        } else {
            // On failure the dialog shown in onPreExecute is dismissed here; on success it stays
            // up until onActivityResult dismisses it.
            webActivity.handler.sendEmptyMessage(WebActivity.MESSAGE_DISMISS_PROGRESS);
            ToastUtils.show("支付失败");
        }
    }

    @Override
    protected String doInBackground(Void... params) {
        return fetchCharge(params);
    }

    @Override
    protected void onPostExecute(String charge) {
        launchPayment(charge);
    }
    
}
