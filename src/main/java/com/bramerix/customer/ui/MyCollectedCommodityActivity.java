/*
 * Shows collected commodities in two tabs, flowers and cloth, that share one container. On first
 * creation, selectTab adds the flower fragment and marks tab 0. Each tab click replaces the
 * container's fragment with a fresh instance from createFragment. After recreation, the indicator
 * is set from the fragment type that was restored.
 */
package com.bramerix.customer.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.bramerix.common.views.widget.ExploreTabIndicator;
import com.bramerix.customer.R;
import com.bramerix.customer.ui.base.BaseActivity;
import com.bramerix.customer.ui.fragment.CollectedFlowerFragment;
import com.bramerix.customer.ui.fragment.CollectClothFragment;

import java.util.ArrayList;
import java.util.List;

public class MyCollectedCommodityActivity extends BaseActivity {

    /**
     * The order must match the tab titles and the indexes in createFragment. The names serve only
     * as fragment tags in selectTab.
     */
    static final String[] tabFragmentNames = {
            CollectedFlowerFragment.class.getName(),
            CollectClothFragment.class.getName()
    };
    private ExploreTabIndicator tabIndicator;

    /**
     * Uses add rather than replace, so it is called only on first creation, when the container is
     * empty.
     */
    private void selectTab(int index) {
        tabIndicator.setSelectAt(index);
        Fragment fragment = createFragment(index);
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.demand_container, fragment, tabFragmentNames[index])
                .commit();
    }

    /**
     * Indexes other than 0 and 1 return null. Both fragments get an empty argument bundle.
     */
    private Fragment createFragment(int index) {
        Fragment fragment = null;
        Bundle bundle = new Bundle();
        switch (index) {
            case 0:
                fragment = Fragment.instantiate(
                        MyCollectedCommodityActivity.this,
                        CollectedFlowerFragment.class.getName(),
                        bundle);
                break;
            case 1:
                fragment = Fragment.instantiate(
                        MyCollectedCommodityActivity.this,
                        CollectClothFragment.class.getName(),
                        bundle);
                break;
        }
        return fragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_commodity_list);
        getActionBarHelper().onShow();
        findViewById(R.id.my_action_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tabIndicator = (ExploreTabIndicator) findViewById(R.id.indicator);
        List<String> titles = new ArrayList<>();
        titles.add("花型");
        titles.add("面辅料");
        tabIndicator.setSpaceDp(20);
        tabIndicator.addTabs(titles);
        tabIndicator.setOnItemClickListener(new ExploreTabIndicator.OnItemClickListener() {
            @Override
            public void onItemClick(ExploreTabIndicator view, int index) {
                // Every click, even on the current tab, replaces the fragment with a new instance,
                // so the old tab's state is not kept.
                Fragment fragment = createFragment(index);
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.demand_container, fragment)
                        .commit();
            }
        });
        // Called after the titles, spacing and listener are set, so the built tabs use all of
        // them.
        tabIndicator.buildTabs();
        if (savedInstanceState == null) {
            selectTab(0);
        } else {
            Fragment current = getSupportFragmentManager().findFragmentById(R.id.demand_container);
            // Any restored fragment that is not the cloth fragment, including none, maps to tab 0.
            tabIndicator.setSelectAt(current instanceof CollectClothFragment ? 1 : 0);
        }
    }
}
