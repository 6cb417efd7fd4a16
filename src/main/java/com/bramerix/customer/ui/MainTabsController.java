/*
 * Switches MainActivity's four bottom tabs by adding, showing and hiding fragments inside
 * R.id.home_content. The two parallel arrays are indexed by tab position, so position 2 means
 * ExploreFragment under the tag "ExploreListFragment". A fragment is created the first time its
 * tab is selected and is found again by tag after that. Each callback commits its own transaction.
 * onTabSelected never hides anything, so the old tab disappears only if onTabUnselected is called
 * for it.
 */
package com.bramerix.customer.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.bramerix.common.views.widget.TabSelectionListener;
import com.bramerix.customer.R;
import com.bramerix.customer.ui.base.LoginSyncActivity;
import com.bramerix.customer.ui.demand.ExploreFragment;
import com.bramerix.customer.ui.demand.HomeFragment2;
import com.bramerix.customer.ui.demand.ProductStockFragment;
import com.bramerix.customer.ui.demand.UserCenterFragment;

class MainTabsController implements TabSelectionListener {
    /**
     * Tags share their index with fragmentClasses. They are the only key used to find a fragment
     * that was already added.
     */
    private String[] fragmentTags;
    private Class<?>[] fragmentClasses;
    private Fragment currentFragment;
    private LoginSyncActivity host;
    final MainActivity activity;

    public MainTabsController(MainActivity activity, LoginSyncActivity host) {
        this.activity = activity;
        fragmentClasses = new Class[]{
                HomeFragment2.class,
                ProductStockFragment.class,
                ExploreFragment.class,
                UserCenterFragment.class
        };
        fragmentTags = new String[]{
                "HomeFragment",
                "ProductStockFragment",
                "ExploreListFragment",
                "UserCenterFragment"
        };
        this.host = host;
    }

    @Override
    public void onTabSelected(int position) {
        FragmentTransaction ft = host.getSupportFragmentManager().beginTransaction();
        currentFragment = host.getSupportFragmentManager().findFragmentByTag(fragmentTags[position]);
        if (currentFragment == null) {
            // The home tab is built separately so it can receive activity.homeData under
            // "extra_home_data". When homeData is null the bundle is empty. Its class is named
            // directly instead of being read from fragmentClasses[0].
            if(position==0){
                Bundle bundle = new Bundle();
                if (activity.homeData != null) {
                    bundle.putParcelable("extra_home_data", activity.homeData);
                }
                currentFragment = Fragment.instantiate(host, HomeFragment2.class.getName(),bundle);
            }else{
                currentFragment = Fragment.instantiate(host, fragmentClasses[position].getName());
            }

            ft.add(R.id.home_content, currentFragment, fragmentTags[position]);
        } else {
            ft.show(currentFragment);
        }
        ft.commit();
    }

    @Override
    public void onTabUnselected(int position) {
        FragmentTransaction ft = host.getSupportFragmentManager().beginTransaction();
        currentFragment = host.getSupportFragmentManager().findFragmentByTag(fragmentTags[position]);
        if (currentFragment != null) {
            ft.hide(currentFragment);
        }
        ft.commit();
    }
}
