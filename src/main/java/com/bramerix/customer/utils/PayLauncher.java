package com.bramerix.customer.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.AsyncTask;

import com.bramerix.customer.ui.common.PayChargeTask;

/**
 * Fetches the charge for an order from the pay server and opens the payment screen with it. The
 * result comes back to the activity under request code 4132, with "pay_result" in its extras.
 */
public class PayLauncher {

    private final Activity activity;

    public PayLauncher(Activity activity) {
        this.activity = activity;
    }

    /**
     * channel is "weixin" or "alipay". Nothing opens when the server returns no charge.
     */
    public void launch(String orderNumber, String channel) {
        new ChargeTask(orderNumber, channel).execute();
    }

    private class ChargeTask extends AsyncTask<Void, Void, String> {
        final String orderNumber;
        final String channel;

        ChargeTask(String orderNumber, String channel) {
            this.orderNumber = orderNumber;
            this.channel = channel;
        }

        @Override
        protected String doInBackground(Void... params) {
            return PayChargeTask.fetchCharge(activity, orderNumber, channel);
        }

        @Override
        protected void onPostExecute(String charge) {
            if (charge != null) {
                Intent intent = new Intent();
                String packageName = activity.getPackageName();
                intent.setComponent(new ComponentName(packageName, packageName + ".wxapi.WXPayEntryActivity"));
                intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", charge);
                activity.startActivityForResult(intent, 4132);
            }
        }
    }
}
