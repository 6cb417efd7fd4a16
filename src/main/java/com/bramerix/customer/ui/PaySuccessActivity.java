/*
 * Shows the payment-success layout. When "extra_result" is true, it reveals an order_check button
 * that opens OrderInfoActivity with the order from "extra_data" and then finishes this screen.
 */
package com.bramerix.customer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bramerix.customer.R;
import com.bramerix.customer.pojo.Order;
import com.bramerix.customer.ui.base.BaseActivity;

/**
 * 支付结果,分为 成功和失败
 * 如果result==true,传Order
 * 成功:支付成功, 查看订单---跳转到订单页面
 */
public class PaySuccessActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);
        boolean result = getIntent().getBooleanExtra("extra_result", false);
        final Order order = getIntent().getParcelableExtra("extra_data");
        // With a false or missing result, the button keeps its layout visibility and gets no
        // listener.
        if (result) {
            findViewById(R.id.order_check).setVisibility(View.VISIBLE);
            findViewById(R.id.order_check).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A missing order makes the tap do nothing, so the screen stays open.
                            if (order == null) {
                                return;
                            }
                            openOrderInfo(order);
                        }
                    });
        }

    }

    /**
     * finish runs after startActivity, so going back from the order page skips this screen.
     */
    private void openOrderInfo(Order data) {
        if (data != null) {
            Intent intent = new Intent(getActivityContext(), OrderInfoActivity.class);
            intent.putExtra("extra_data", data);
            startActivity(intent);
            finish();
        }
    }
}
