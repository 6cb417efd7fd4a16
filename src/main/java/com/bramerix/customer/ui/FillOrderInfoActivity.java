/*
 * Hosts OrderFillFragment and passes it the product data from the intent; the screen closes when a
 * CartClearEvent arrives.
 */
package com.bramerix.customer.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.bramerix.customer.R;
import com.bramerix.customer.events.CartClearEvent;
import com.bramerix.customer.pojo.BuyerUser;
import com.bramerix.customer.pojo.ClothDetail;
import com.bramerix.customer.ui.base.LoginSyncActivity;
import com.bramerix.customer.ui.fragment.OrderFillFragment;

public class FillOrderInfoActivity extends LoginSyncActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_order_fill);

        // productType defaults to 0 and type to 2. Only productType 1 forwards the cloth detail,
        // and only 2 forwards type and buyer user, so any other value gives the fragment nothing
        // but productType.
        int productType = getIntent().getIntExtra("productType", 0);
        int type = getIntent().getIntExtra("type", 2);
        ClothDetail clothDetail = getIntent().getParcelableExtra("cloth_detail_data");
        BuyerUser buyerUser = getIntent().getParcelableExtra("request_cloth_data");

        Bundle data = new Bundle();
        if (productType == 1) {
            data.putParcelable("cloth_detail_data", clothDetail);
        } else if (productType == 2) {
            data.putInt("type", type);
            data.putParcelable("request_cloth_data", buyerUser);
        }

        data.putInt("productType", productType);

        Fragment fragment = Fragment.instantiate(getApplicationContext(), OrderFillFragment.class.getName(), data);
        getSupportFragmentManager().beginTransaction().replace(R.id.detail_content, fragment).commit();
    }

    public void onEventMainThread(CartClearEvent ev) {
        try {
            finish();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
