/*
 * Passes the "orderDetail" extra and the optional "default_address" extra on to an
 * OrderDetailFragment placed in the detail container. If "orderDetail" is absent or null, the
 * screen stays empty.
 */
package com.bramerix.customer.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.bramerix.customer.R;
import com.bramerix.customer.pojo.DeliveryAddress;
import com.bramerix.customer.pojo.OrderDetail;
import com.bramerix.customer.ui.base.BaseActivity;
import com.bramerix.customer.ui.fragment.OrderDetailFragment;

public class OrderDetailActivity extends BaseActivity {

    /**
     * Set only when the intent carries "default_address".
     */
    DeliveryAddress deliveryAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);

        if(getIntent().hasExtra("orderDetail")){

            if(getIntent().hasExtra("default_address")){
                deliveryAddress = getIntent().getParcelableExtra("default_address");
            }

            OrderDetail detail = getIntent().getParcelableExtra("orderDetail");
            if(detail != null){
                Bundle bundle = new Bundle();
                // The address key is put only when the extra exists, so the fragment can tell a
                // missing address from a null one.
                if(getIntent().hasExtra("default_address")){
                    bundle.putParcelable("default_address",deliveryAddress);
                }
                bundle.putParcelable("orderDetail",detail);
                // The fragment is instantiated with the application context rather than the
                // activity.
                Fragment detailFragment = Fragment.instantiate(
                        getApplicationContext(),
                        OrderDetailFragment.class.getName(),
                        bundle);
                // Runs on every create, so after recreation the restored fragment is replaced by a
                // new one built from the intent.
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.detail_content, detailFragment)
                        .commit();
            }

        }

    }
}
