/*
 * Switches ExploreFragment's child fragments, each found by the tag ExploreFragment.tabTypes holds
 * at the tab's index. onTabSelecting either sends a logged-out user to login for the favorite tab
 * or adds or shows the fragment for that index. onTabSelected hides the fragment found for the
 * index it receives.
 */
package com.bramerix.customer.ui.demand;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.bramerix.customer.R;
import com.bramerix.customer.ui.LoginActivity;

class ExploreTabListener implements com.bramerix.common.views.widget.ExploreTabListener {
    final ExploreFragment fragment;

    ExploreTabListener(ExploreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(View view, int index) {
        // index must lie within tabTypes' three entries, or the array access throws.
        Fragment selected = fragment.getChildFragmentManager().findFragmentByTag(ExploreFragment.tabTypes[index]);
        if (selected != null) {
            FragmentTransaction transaction = fragment.getChildFragmentManager().beginTransaction();
            transaction.hide(selected);
            transaction.commit();
        }
    }

    // Returns false to keep the current tab when the favorite tab needs a login first.
    @Override
    public boolean onTabSelecting(View view, int index) {
        if (!fragment.preferenceStore.isLoggedIn() && index == 1) {
            Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
            // The login result returns to the fragment under request code 513.
            fragment.startActivityForResult(intent, 513);
            return false;
        } else {
            FragmentTransaction transaction = fragment.getChildFragmentManager().beginTransaction();
            Fragment selected = fragment.getChildFragmentManager().findFragmentByTag(ExploreFragment.tabTypes[index]);
            // A tab's fragment is created on its first selection and shown on later ones, so each
            // tag maps to one instance.
            if (selected == null) {
                transaction.add(R.id.explore_container, fragment.createTabFragment(index), ExploreFragment.tabTypes[index]);
            } else {
                transaction.show(selected);
            }
            transaction.commit();
            return true;
        }
    }
}
