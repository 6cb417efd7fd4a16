/*
 * Hosts a PayResultFragment in detail_content and forwards the intent's "pay_result" string to it
 * as the argument of the same key; a missing extra is forwarded as null.
 */
package com.bramerix.customer.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.bramerix.customer.R;
import com.bramerix.customer.ui.base.BaseActivity;
import com.bramerix.customer.ui.fragment.PayResultFragment;

public class PayResultActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);

        String result = getIntent().getStringExtra("pay_result");

        Bundle bundle = new Bundle();
        bundle.putString("pay_result", result);

        // Replace rather than add, so the container holds just this fragment.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.detail_content,
                        Fragment.instantiate(getApplicationContext(),
                                PayResultFragment.class.getName(), bundle)).commit();
    }
}
