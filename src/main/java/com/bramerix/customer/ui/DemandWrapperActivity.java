/*
 * Shows DemandListFragment2 in the activity_knowledge layout, opening at the index from
 * "extra_index" (0 when absent) with its menu bar hidden.
 */
package com.bramerix.customer.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.bramerix.customer.R;
import com.bramerix.customer.ui.base.LoginSyncActivity;
import com.bramerix.customer.ui.demand.DemandListFragment2;

public class DemandWrapperActivity extends LoginSyncActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_knowledge);
        setShadowVisible(false);
        int index = getIntent().getIntExtra("extra_index", 0);
        Bundle b = new Bundle();
        b.putInt("init_index", index);
        b.putBoolean("show_menu_bar", false);
        // The arguments are attached at instantiation, so the fragment can read them once it is
        // placed in k_container.
        Fragment fragment = Fragment.instantiate(getActivityContext(), DemandListFragment2.class.getName(), b);
        getSupportFragmentManager().beginTransaction().replace(R.id.k_container, fragment).commit();
    }
}
