/*
 * Hosts the demand screen: an action bar whose left button toggles the menu, and a two-tab bar
 * that swaps the child fragment in R.id.demand_container. Tab 0 shows AllDemandFragment and tab 1
 * shows MyDemandFragment. Each tap creates a fresh fragment by class name and replaces the current
 * one, so the previous tab's list is discarded and reloads when shown again.
 */
package com.bramerix.customer.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bramerix.customer.R;
import com.bramerix.customer.ui.base.ActionBar;
import com.bramerix.customer.ui.base.BaseActionFragment;
import com.bramerix.customer.views.DemandTab;

public class DemandListFragment extends BaseActionFragment {

    private DemandTab mDemandTab;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_demand_list, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ActionBar actionBar = new ActionBar(findContentView(R.id.actionbar), getActivity());
        actionBar.setTitleText("布料求购");
        actionBar.setLeftButton(getResources().getDrawable(R.drawable.btn_menu), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleMenu();
            }
        });

        mDemandTab = new DemandTab(findContentView(R.id.demand_tab));
        mDemandTab.setOnTabClickListener(new DemandTab.OnTabClickListener() {
            @Override
            public void onTabClick(View view, int tab) {
                // Tab indexes other than 0 and 1 match no case and leave the current child
                // fragment in place.
                switch (tab) {
                    case 0:
                        // The child fragment manager ties the tab fragments to this fragment's
                        // lifecycle instead of the activity's.
                        getChildFragmentManager().beginTransaction().replace(R.id.demand_container, Fragment.instantiate(getActivity(), AllDemandFragment.class.getName())).commit();
                        break;
                    case 1:
                        getChildFragmentManager().beginTransaction().replace(R.id.demand_container, Fragment.instantiate(getActivity(), MyDemandFragment.class.getName())).commit();
                        break;
                }
            }
        });

        // show all demands by default
        getChildFragmentManager().beginTransaction().replace(R.id.demand_container, Fragment.instantiate(getActivity(), AllDemandFragment.class.getName())).commit();

    }
}
