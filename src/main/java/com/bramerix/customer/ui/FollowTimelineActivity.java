/*
 * Hosts one timeline fragment chosen by the "extra_type" int extra, which defaults to 1. A value
 * of 1 shows the collected-cloth fragment with a "favorite" type argument and its title. A value
 * of 0 shows the flower timeline and its title. Any other value sets no title and adds no
 * fragment.
 */
package com.bramerix.customer.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.bramerix.customer.R;
import com.bramerix.customer.ui.base.BaseActivity;
import com.bramerix.customer.ui.fragment.CollectClothFragment;
import com.bramerix.customer.ui.fragment.FlowerTimelineFragment;

/**
 * Fragment wrapper.
 */
public class FollowTimelineActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_follow_timeline);

        int tid = getIntent().getIntExtra("extra_type", 1);

        Fragment fragment = null;
        if (tid == 1) {
            getActionBarHelper().setTitleText("面料动态");

            Bundle bundle = new Bundle();
            bundle.putString("extra_type", "favorite");
            fragment = Fragment.instantiate(FollowTimelineActivity.this, CollectClothFragment.class.getName(), bundle);
        } else if (tid == 0) {
            getActionBarHelper().setTitleText("花型动态");
            fragment = Fragment.instantiate(FollowTimelineActivity.this, FlowerTimelineFragment.class.getName());
        }

        // Runs on every create, including recreation, so replace swaps any restored fragment for a
        // fresh one.
        if (fragment != null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.followContainer, fragment)
                    .commit();
        }
    }
}
