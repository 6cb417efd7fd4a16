/*
 * Runnable that shows the profile tab. A logged-in user gets ProfileFragment placed in
 * content_frame, with 5 used both as its tag and as currentTab. Otherwise the login screen is
 * started.
 */
package com.bramerix.customer.ui;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.bramerix.customer.R;
import com.bramerix.customer.ui.fragment.ProfileFragment;

class MainShowFragmentRunnable implements Runnable {

    final MainActivity activity;

    MainShowFragmentRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.session.isLoggedIn()) {
            // replace removes whatever fragment sat in content_frame. The tag "5" matches the
            // currentTab value set next.
            activity
                    .getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.content_frame,
                            Fragment.instantiate(activity, ProfileFragment.class.getName()),
                            String.valueOf(5))
                    .commit();
            // Only the logged-in branch updates currentTab; the login redirect leaves the previous
            // tab recorded.
            activity.currentTab = 5;
        } else {
            // Not login yet, redirect to login screen
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
        }
    }
}
