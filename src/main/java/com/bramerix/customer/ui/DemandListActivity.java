/*
 * Hosts two demand-list tabs, all demands and the user's own, each in a Fragment added to one
 * container under a fixed tag and switched by showing one and hiding the other. Fragments are
 * created lazily and cached in fields. After a configuration change they are recovered by tag
 * instead. onActivityResult forwards every result to both fragments and, after a successful
 * request code 1 on the first tab, switches to the second tab with the returned demand list.
 */
package com.bramerix.customer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.bramerix.common.views.widget.ExploreTabIndicator;
import com.bramerix.customer.R;
import com.bramerix.customer.model.ValueResponse;
import com.bramerix.customer.pojo.RequestCloth;
import com.bramerix.customer.ui.base.LoginSyncActivity;
import com.bramerix.customer.ui.demand.AllDemandFragment;
import com.bramerix.customer.ui.demand.DemandListFragment;

import java.util.ArrayList;
import java.util.List;

public class DemandListActivity extends LoginSyncActivity {
    /**
     * Tab index 0 maps to the first tag and index 1 to the second. Every index passed to showTab
     * or switchTab must be 0 or 1, or the lookup throws.
     */
    static final String[] fragmentTags = {"AllDemandFragment", "MyDemandFragment"};
    private ExploreTabIndicator tabIndicator;
    private Fragment allDemandFragment;
    private Fragment myDemandFragment;
    boolean isFromHome;

    /**
     * Demand list forwarded to new fragments as "extra_data". It comes from the launch intent or
     * from a request code 1 result.
     */
    ArrayList<RequestCloth> demands;

    public void onEventMainThread(ValueResponse response) {
    }

    /**
     * A null result intent is replaced with an empty one, so the "extra_show_loading" flag can
     * always be added before forwarding to each existing fragment.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            data = new Intent();
        }
        data.putExtra("extra_show_loading", true);
        if (allDemandFragment != null) {
            allDemandFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (myDemandFragment != null) {
            myDemandFragment.onActivityResult(requestCode, resultCode, data);
        }
        // Only when the first tab is active does a successful request code 1 move the user to the
        // second tab, after copying the returned demands into that fragment's arguments.
        if (requestCode == 1 && resultCode == RESULT_OK && tabIndicator.getLastActivedIndex() == 0) {
            if (data != null) {
                demands = data.getParcelableArrayListExtra("extra_data");
                Bundle bundle = new Bundle();
                bundle.putBoolean("extra_is_from_home", isFromHome);
                bundle.putParcelableArrayList("extra_data", demands);
                // the fragment is created lazily and may not exist yet
                if (myDemandFragment != null) {
                    myDemandFragment.setArguments(bundle);
                }
            }
            tabIndicator.setSelectAt(1);
            switchTab(1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demand_list);

        getActionBarHelper().hide();

        findViewById(R.id.my_action_left).setOnClickListener(new BackClickListener(this));

        if (getIntent().hasExtra("extra_is_from_home")) {
            isFromHome = getIntent().getBooleanExtra("extra_is_from_home", false);
        }

        if (getIntent().hasExtra("extra_data")) {
            demands = getIntent().getParcelableArrayListExtra("extra_data");
        }

        tabIndicator = (ExploreTabIndicator) findViewById(R.id.indicator);

        List<String> titles = new ArrayList<>();
        titles.add("全部采购");
        titles.add("我的采购");
        tabIndicator.setSpaceDp(40);
        tabIndicator.addTabs(titles);
        tabIndicator.setOnItemClickListener(new DemandTabClickListener(this));
        tabIndicator.buildTabs();

        // "extra_type" selects the starting tab and defaults to 0.
        int index = 0;
        if (getIntent().hasExtra("extra_type")) {
            index = getIntent().getIntExtra("extra_type", 0);
        }
        tabIndicator.setSelectAt(index);
        // On a fresh start the fragment is added. After recreation the fragment manager already
        // holds the fragments, so the fields are re-read by tag and the tab is only shown.
        if (savedInstanceState == null) {
            showTab(index);
        } else {
            allDemandFragment = getSupportFragmentManager().findFragmentByTag(fragmentTags[0]);
            myDemandFragment = getSupportFragmentManager().findFragmentByTag(fragmentTags[1]);
            switchTab(index);
        }

        findViewById(R.id.publish_cloth).setOnClickListener(new OpenFindGoodsClickListener(this));
    }


    /**
     * Adds the fragment without hiding the other tab, so it is only used on a fresh start when no
     * other fragment exists.
     */
    private void showTab(int which) {
        Fragment fragment = createFragment(which);
        String tag = fragmentTags[which];
        getSupportFragmentManager().beginTransaction().add(R.id.demand_container, fragment, tag).commit();
    }

    /**
     * Arguments are built on every call but only used when a fragment is first instantiated. A
     * cached fragment is returned as it is. Indices other than 0 and 1 return null.
     */
    Fragment createFragment(int which) {
        Bundle args = new Bundle();
        args.putBoolean("extra_is_from_home", isFromHome);
        if (demands != null) {
            args.putParcelableArrayList("extra_data", demands);
        }

        Fragment f = null;
        switch (which) {
            case 0:
                if (allDemandFragment == null) {
                    allDemandFragment = Fragment.instantiate(this, AllDemandFragment.class.getName(), args);
                }
                f = allDemandFragment;
                break;
            case 1:
                if (myDemandFragment == null) {
                    myDemandFragment = Fragment.instantiate(this, DemandListFragment.class.getName(), args);
                }
                f = myDemandFragment;
                break;
        }
        return f;
    }

    /**
     * "other" is the opposite tab index. For any value other than 0 or 1, it equals "which".
     */
    private void switchTab(int which) {
        int other = which;
        if (which == 0) {
            other = 1;
        } else if (which == 1) {
            other = 0;
        }

        // An existing fragment is shown. Otherwise a new one is created and added. In both cases
        // the opposite tab's fragment is hidden in its own transaction.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentTags[which]);
        if (fragment != null) {
            Fragment otherFragment = getSupportFragmentManager().findFragmentByTag(fragmentTags[other]);
            getSupportFragmentManager().beginTransaction().show(fragment).commit();
            if (otherFragment != null) {
                getSupportFragmentManager().beginTransaction().hide(otherFragment).commit();
            }
        } else {
            fragment = createFragment(which);
            String tag = fragmentTags[which];
            Fragment otherFragment = getSupportFragmentManager().findFragmentByTag(fragmentTags[other]);
            getSupportFragmentManager().beginTransaction().add(R.id.demand_container, fragment, tag).commit();
            if (otherFragment != null) {
                getSupportFragmentManager().beginTransaction().hide(otherFragment).commit();
            }
        }
    }
}
