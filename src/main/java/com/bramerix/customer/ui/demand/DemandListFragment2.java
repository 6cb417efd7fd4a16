/*
 * Hosts two child tabs, all demands and the user's own demands, in one container and moves between
 * them by hiding and showing child fragments found by tag. onActivityCreated reads the start tab
 * and menu option from the arguments, wires the tab bar, menu and publish buttons, and adds the
 * start tab once. switchTab keeps currentTab in step with the visible child and is reached from
 * tab long clicks, publish results and bus events. A numeric bus event value drives the badge and
 * notify dot.
 */
package com.bramerix.customer.ui.demand;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bramerix.customer.R;
import com.bramerix.customer.model.EmptyResponse;
import com.bramerix.customer.model.ValueResponse;
import com.bramerix.customer.ui.LoginActivity;
import com.bramerix.customer.ui.base.BaseActionFragment;
import com.bramerix.customer.views.DemandTabController;

@Deprecated
public class DemandListFragment2 extends BaseActionFragment {
    /**
     * Tag per tab index; indexes 0 and 1 must line up with the fragment classes chosen in showTab
     * and switchTab.
     */
    private static final String[] fragmentTags = {
            "AllDemandFragment",
            "MyDemandFragment"
    };

    private DemandTabController tabController;

    private View menuNotifyView;
    private View tabView;

    /**
     * Index of the child currently shown; switchTab uses it to find the fragment to hide.
     */
    private int currentTab = 0;

    private void showNotifyDot() {
        menuNotifyView.setVisibility(View.VISIBLE);
    }

    private void hideNotifyDot() {
        menuNotifyView.setVisibility(View.GONE);
    }

    private void showTab(int index) {
        // Only 0 and 1 are valid here: other values leave to null and index past the tag array.
        Fragment to = null;
        if (index == 0) {
            to = Fragment.instantiate(getActivity(), AllDemandFragment.class.getName());
        } else if (index == 1) {
            to = Fragment.instantiate(getActivity(), DemandListFragment.class.getName());
        }

        getChildFragmentManager()
                .beginTransaction()
                .add(R.id.demand_container, to, fragmentTags[index])
                .commit();
        currentTab = index;
    }

    boolean switchTab(int index) {
        boolean isTabChanged = false;
        // The user's own demands need a signed-in user; otherwise the login screen opens,
        // currentTab stays and false is returned.
        if (index == 1 && !preferenceStore.isLoggedIn()) {
            Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
            startActivity(loginIntent);
        } else if (currentTab != index) {
            Fragment to = getChildFragmentManager().findFragmentByTag(fragmentTags[index]);
            Fragment from = getChildFragmentManager().findFragmentByTag(fragmentTags[currentTab]);
            if (from != null) {
                getChildFragmentManager()
                        .beginTransaction()
                        .hide(from)
                        .commit();
            }

            // An existing child is reused so its state survives; only a tab never shown before is
            // created and added under its tag.
            if (to != null) {
                getChildFragmentManager()
                        .beginTransaction()
                        .show(to)
                        .commit();
            } else {
                switch (index) {
                    case 0:
                        to = Fragment.instantiate(getActivity(), AllDemandFragment.class.getName());
                        break;
                    case 1:
                        to = Fragment.instantiate(getActivity(), DemandListFragment.class.getName());
                        break;
                }
                getChildFragmentManager()
                        .beginTransaction()
                        .add(R.id.demand_container, to, fragmentTags[index])
                        .commit();
            }
            currentTab = index;
            isTabChanged = true;
        }

        return isTabChanged;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 is the one both publish buttons use, so after a successful publish the
        // view moves from all demands to the user's own tab.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            if (tabController.getCurrentTab() == 0) {
                switchTab(1);
                tabController.selectTab(1);
            }
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(
                R.layout.fragment_demand_list,
                container,
                false
        );
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getArguments() must be non-null here; init_index defaults to 0, the all-demands tab.
        int index = getArguments().getInt("init_index", 0);

        tabView = findContentView(R.id.tab);
        menuNotifyView = findContentView(R.id.menu_notify);

        // Without show_menu_bar the tab area is hidden and no menu listener is set.
        if (getArguments().getBoolean("show_menu_bar", false)) {
            findContentView(R.id.action_left).setOnClickListener(new DemandMenuClickListener(this));
        } else {
            tabView.setVisibility(View.GONE);
        }

        tabController = new DemandTabController(findContentView(R.id.demand_tab), index);
        tabController.hideBadge();
        tabController.setOnItemLongClickListener(new DemandTabListener(this));

        // After recreation the child is already restored under its tag, so only currentTab is set
        // and no duplicate is added.
        if (getChildFragmentManager().findFragmentByTag(fragmentTags[index]) == null) {
            showTab(index);
        } else {
            currentTab = index;
        }

        if (preferenceStore.isLoggedIn()) {

        }

        findContentView(R.id.publish_cloth).setOnClickListener(new PublishClothClickListener(this));
        findContentView(R.id.publish_other).setOnClickListener(new PublishOtherClickListener(this));
    }

    public void onEventMainThread(EmptyResponse event) {
        // A successful EmptyResponse moves both the content and the tab bar back to all demands.
        if (event.code == 1) {
            switchTab(0);
            tabController.selectTab(0);
        }
    }

    public void onEventMainThread(ValueResponse event) {
        // Any positive value shows the badge and the dot; zero or a negative value hides both.
        if (event.value > 0) {
            tabController.showBadge();
            showNotifyDot();
        } else {
            tabController.hideBadge();
            hideNotifyDot();
        }
    }
}
