/*
 * Shows the payment outcome as one centered line of text built in code, with no layout file. Each
 * of the three known result values gets its own message; no arguments, no "pay_result" or any
 * other value falls through to the unknown-result message.
 */
package com.bramerix.customer.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Body of PayResultActivity: tells the payment result passed as "pay_result" ("success", "fail",
 * "cancel", or another value the payment SDK returned).
 */
public class PayResultFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String result = getArguments() != null ? getArguments().getString("pay_result") : null;
        TextView text = new TextView(getActivity());
        text.setGravity(Gravity.CENTER);
        // Comparing from the constant side keeps a null result from throwing, so null reaches the
        // final else.
        if ("success".equals(result)) {
            text.setText("支付成功");
        } else if ("cancel".equals(result)) {
            text.setText("支付已取消");
        } else if ("fail".equals(result)) {
            text.setText("支付失败");
        } else {
            text.setText("支付结果未知");
        }
        return text;
    }
}
