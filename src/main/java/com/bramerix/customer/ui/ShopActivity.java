/*
 * Hosts a ShopClothFragment in k_container for the User passed as "shop_data". The same parcelable
 * is handed to the fragment's arguments under the same key. If the extra is missing or null, no
 * fragment is attached and the container stays empty.
 */
package com.bramerix.customer.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.bramerix.customer.R;
import com.bramerix.customer.pojo.User;
import com.bramerix.customer.ui.base.LoginSyncActivity;
import com.bramerix.customer.ui.demand.ShopClothFragment;

@Deprecated
public class ShopActivity extends LoginSyncActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_knowledge);
        if(getIntent().hasExtra("shop_data")) {
            final User shop = getIntent().getParcelableExtra("shop_data");
            if(shop != null) {
                Bundle args = new Bundle();
                args.putParcelable("shop_data", shop);
                // Fragment.instantiate builds the fragment through its no-argument constructor and
                // sets args, so the fragment reads the shop from its arguments.
                Fragment fragment = Fragment.instantiate(getActivityContext(), ShopClothFragment.class.getName(),args);
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.k_container,fragment)
                        .commit();
            }
        }

    }
}
