/*
 * Shows the collected-products list by putting a ClothCollectionFragment into user_container of
 * the shared user-info layout, replacing anything already there.
 */
package com.bramerix.customer.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.bramerix.customer.R;
import com.bramerix.customer.ui.base.LoginSyncActivity;
import com.bramerix.customer.ui.demand.ClothCollectionFragment;

public class MyCollectedProductActivity extends LoginSyncActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        getSupportFragmentManager().beginTransaction().replace(R.id.user_container,
                Fragment.instantiate(this, ClothCollectionFragment.class.getName())).commit();
    }
}
