/*
 * Hosts a KnowledgeFragment whose arguments bundle sets the is_show flag to false.
 */
package com.bramerix.customer.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.bramerix.customer.R;
import com.bramerix.customer.ui.base.LoginSyncActivity;
import com.bramerix.customer.ui.demand.KnowledgeFragment;

public class KnowledgeActivity extends LoginSyncActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_knowledge);

        Bundle params = new Bundle();
        params.putBoolean("is_show", false);

        Fragment knowledgeFragment = Fragment.instantiate(getActivityContext(), KnowledgeFragment.class.getName(), params);
        // replace, not add, so a fragment that the manager restores into k_container after
        // recreation is swapped for the new one instead of being stacked under it.
        getSupportFragmentManager().beginTransaction().replace(R.id.k_container, knowledgeFragment).commit();
    }
}
