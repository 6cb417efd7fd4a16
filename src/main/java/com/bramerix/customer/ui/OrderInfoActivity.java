/*
 * Opens the info screen for an order passed as "extra_data". Orders of type 3 go to
 * CustomOrderInfoFragment, and everything else goes to OrderInfoFragment. Both fragments get mode
 * 0 and the order as "arg_data". A null or missing order always takes the OrderInfoFragment path.
 */
package com.bramerix.customer.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.bramerix.customer.R;
import com.bramerix.customer.pojo.Order;
import com.bramerix.customer.ui.base.BaseActivity;
import com.bramerix.customer.ui.fragment.CustomOrderInfoFragment;
import com.bramerix.customer.ui.fragment.OrderInfoFragment;

public class OrderInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_info);

        Order order = getIntent().getParcelableExtra("extra_data");
        // The null check comes first, so a missing order falls through to the plain fragment
        // instead of throwing.
        if (order != null && order.type == 3) {
            Bundle bundle = new Bundle();
            bundle.putInt("arg_mode", 0);
            bundle.putParcelable("arg_data", order);

            Fragment fragment = Fragment.instantiate(OrderInfoActivity.this, CustomOrderInfoFragment.class.getName(), bundle);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.order_container, fragment)
                    .commit();
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("arg_mode", 0);
            // When the extra is absent, the fragment gets a bundle with only the mode and no
            // "arg_data".
            if (getIntent().hasExtra("extra_data")) {
                bundle.putParcelable("arg_data", getIntent().getParcelableExtra("extra_data"));
            }

            Fragment fragment = Fragment.instantiate(OrderInfoActivity.this, OrderInfoFragment.class.getName(), bundle);
            // Replacing on every create means a restored fragment is swapped for a new one built
            // from the intent.
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.order_container, fragment)
                    .commit();
        }
    }
}
