/*
 * Reports a payment outcome to the pay server on an AsyncTask background thread. doInBackground
 * maps its first argument to a numeric result and builds a JSON body holding that result and the
 * activity's orderNum field. It posts the body to a notify path under a server base URL read from
 * shared preferences, and only logs a non-empty response.
 */
package com.bramerix.customer.ui.common;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.bramerix.customer.api.http.HttpClient2;

import org.json.JSONException;
import org.json.JSONObject;

class PayNotifyTask extends AsyncTask<String, Void, Void> {
    final WebActivity activity;

    PayNotifyTask(WebActivity activity) {
        this.activity = activity;
    }

    protected Void notifyPayResult(String... pars) {
        HttpClient2 client = HttpClient2.getInstance();
        int result = 0;
        // Only the exact string "success" gives 0, and anything else gives 1, including null,
        // since TextUtils.equals accepts null. For example, "cancel" gives 1. execute must receive
        // at least one argument, or pars[0] throws.
        if (TextUtils.equals(pars[0], "success")) {
            result = 0;
        } else {
            result = 1;
        }
        JSONObject data = new JSONObject();
        try {
            data.put("result", result);
            data.put("orderNum", activity.orderNum);
            // The path is appended straight to the stored base URL, so that value must end with a
            // slash, as the default does.
            String responseString = client.formPost(
                    activity.getSharedPreferences("system_preference.cnf", 0).getString("key_pay_server", "https://pay.store.example/") + "pay/pages/Pay/notifyResult.do", data);
            if (!TextUtils.isEmpty(responseString)) {
                Log.d("ShopApp", responseString);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected Void doInBackground(String... pars) {
        return notifyPayResult(pars);
    }
}
