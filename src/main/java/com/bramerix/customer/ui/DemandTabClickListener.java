/*
 * Switches the demand list tabs by hiding and showing fragments, each looked up by the tag at the
 * same index of DemandListActivity.fragmentTags. onTabSelected hides the fragment for the given
 * index. onTabSelecting shows it, and on first use creates it and adds it to demand_container, so
 * later visits reuse the same fragment.
 */
package com.bramerix.customer.ui;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.bramerix.common.views.widget.ExploreTabListener;
import com.bramerix.customer.R;

class DemandTabClickListener implements ExploreTabListener {
    final DemandListActivity activity;

    DemandTabClickListener(DemandListActivity demandListActivity) {
        activity = demandListActivity;
    }

    @Override
    public void onTabSelected(View tab, int index) {
        Fragment page = activity.getSupportFragmentManager().findFragmentByTag(DemandListActivity.fragmentTags[index]);
        // A tab whose fragment was never created has nothing to hide.
        if (page != null) {
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            transaction.hide(page);
            transaction.commit();
        }
    }

    @Override
    public boolean onTabSelecting(View tab, int index) {
        boolean selectable = true;
        // For a logged-out user, tab 1 opens the login screen instead and returns false so the tab
        // is not selected. No fragment transaction runs in that case.
        if (index == 1 && !activity.preferenceStore.isLoggedIn()) {
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
            selectable = false;
        } else {
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            Fragment page = activity.getSupportFragmentManager().findFragmentByTag(DemandListActivity.fragmentTags[index]);
            if (page == null) {
                transaction.add(R.id.demand_container, activity.createFragment(index),
                        DemandListActivity.fragmentTags[index]);
            } else {
                transaction.show(page);
            }
            transaction.commit();
        }
        return selectable;
    }
}
