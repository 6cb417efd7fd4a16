package com.bramerix.customer.ui.demand;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bramerix.common.views.widget.ExploreTabIndicator;
import com.bramerix.customer.R;
import com.bramerix.customer.ui.base.BaseActionFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts one child fragment per tab. Each is an ExploreFragment2 that differs only in its
 * "extra_type" argument.
 */
public class ExploreFragment extends BaseActionFragment {
    private ExploreTabIndicator tabIndicator;

    /**
     * Order must match the tab names added in onActivityCreated and the cases in createTabFragment.
     * The entries also serve as fragment tags for lookup in ExploreTabListener.
     */
    static final String[] tabTypes = {"new", "favorite", "hot"};

    private void selectDefaultTab() {
        tabIndicator.setSelectAt(0);
        // A child restored under the tag "new" is kept, not added a second time.
        if (getChildFragmentManager().findFragmentByTag(tabTypes[0]) == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.explore_container, createTabFragment(0), tabTypes[0])
                    .commit();
        }
    }

    Fragment createTabFragment(int tabIndex) {
        Bundle bundle = new Bundle();
        // An index outside 0 to 2 leaves the bundle without "extra_type".
        switch (tabIndex) {
            case 0:
                bundle.putString("extra_type", "new");
                break;
            case 1:
                bundle.putString("extra_type", "favorite");
                break;
            case 2:
                bundle.putString("extra_type", "hot");
                break;
        }
        return Fragment.instantiate(getActivity(), ExploreFragment2.class.getName(), bundle);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list_explore, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tabIndicator = (ExploreTabIndicator) findContentView(R.id.indicator);
        List<String> tabNames = new ArrayList<>();
        tabNames.add("最新");
        tabNames.add("收藏");
        tabNames.add("最热");
        tabIndicator.setSpaceDp(20);
        tabIndicator.addTabs(tabNames);
        tabIndicator.setOnItemClickListener(new ExploreTabListener(this));
        tabIndicator.buildTabs();
        // Shows tab 0 on view creation, added under the tag "new" unless it was restored.
        selectDefaultTab();
    }
}
