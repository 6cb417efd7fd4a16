/*
 * Deprecated two-tab demand screen. Tab 0 holds an AllDemandFragment and tab 1 a
 * DemandListFragment; both are created once in onCreate and swapped in demand_container by tag
 * through selectTab. It opens on tab 1 and asks for login before a later switch to tab 1. It
 * listens on the default EventBus, registered at the end of onCreate and unregistered in
 * onDestroy, to return to tab 0 and toggle the tab badge. An OK result for request 1 forwards a
 * clothes list to the tab-1 fragment and switches to it.
 */
package com.bramerix.customer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.path.android.jobqueue.JobManager;
import com.bramerix.customer.App;
import com.bramerix.customer.R;
import com.bramerix.customer.prefs.PreferenceStore;
import com.bramerix.customer.model.EmptyResponse;
import com.bramerix.customer.model.ValueResponse;
import com.bramerix.customer.ui.base.BaseActionFragment;
import com.bramerix.customer.ui.demand.AllDemandFragment;
import com.bramerix.customer.ui.demand.DemandListFragment;
import com.bramerix.customer.views.DemandTabController;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

@Deprecated
public class MyDemandActivity extends FragmentActivity {

    /**
     * Index into fragmentTags of the fragment now shown.
     */
    private int currentTab = 0;

    private AllDemandFragment allDemandFragment;
    private DemandListFragment myDemandFragment;

    /**
     * Tags are indexed by tab number, so 0 and 1 are the only valid tabs.
     */
    private static final String[] fragmentTags = {"AllDemandFragment",
            "MyDemandFragment"};

    private DemandTabController demandTab;

    protected JobManager jobManager;

    private PreferenceStore loginHelper;

    /**
     * Adds without hiding anything, so it suits only the first fragment shown. It records the tab
     * so that later selectTab calls hide this fragment.
     */
    private void showDemandFragment(int tab) {
        BaseActionFragment f = null;
        if (tab == 0) {
            f = allDemandFragment;
        } else if (tab == 1) {
            f = myDemandFragment;
        }

        getSupportFragmentManager().beginTransaction().add(R.id.demand_container, f, fragmentTags[tab]).commit();
        currentTab = tab;
    }

    /**
     * Returns true only when the visible tab changed. Tab 1 while logged out opens LoginActivity
     * and returns false with the tab unchanged, and selecting the current tab does nothing.
     * Example: starting on tab 1, selectTab(0) finds no "AllDemandFragment", hides the tab-1
     * fragment, adds allDemandFragment and returns true; a later return to tab 0 finds that tag
     * and only shows it.
     */
    final boolean selectTab(int tab) {
        boolean isNewFragment = false;

        if (tab == 1 && !loginHelper.isLoggedIn()) {
            startActivity(new Intent(this, LoginActivity.class));
        } else if (currentTab != tab) {
            Fragment f = getSupportFragmentManager().findFragmentByTag(fragmentTags[tab]);
            if (f != null) {  // fragment already exists, switch to this fragment
                Fragment current = getSupportFragmentManager().findFragmentByTag(fragmentTags[currentTab]);

                // switch new fragment
                getSupportFragmentManager().beginTransaction().show(f).commit();

                if (current != null) {
                    getSupportFragmentManager().beginTransaction().hide(current).commit();
                }
            } else {  // create new fragment
                Fragment newFragment = null;
                Fragment current = getSupportFragmentManager().findFragmentByTag(fragmentTags[currentTab]);
                if (current != null) {
                    getSupportFragmentManager().beginTransaction().hide(current).commit();
                }
                switch (tab) {
                    case 0:
                        newFragment = allDemandFragment;
                        getSupportFragmentManager().beginTransaction().add(R.id.demand_container, newFragment, fragmentTags[tab]).commit();
                        break;
                    case 1:
                        newFragment = myDemandFragment;
                        getSupportFragmentManager().beginTransaction().add(R.id.demand_container, newFragment, fragmentTags[tab]).commit();
                        break;
                }
            }

            currentTab = tab;
            isNewFragment = true;
        }

        return isNewFragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            // Acts only when the tab bar still shows tab 0. A missing intent or list leaves the
            // fragment's arguments as they were before the switch.
            if (resultCode == RESULT_OK && demandTab.getSelectedTab() == 0) {
                ArrayList<Parcelable> clothes = null;
                if (data != null) {
                    clothes = data.getParcelableArrayListExtra("extra_data");
                }
                if (clothes != null) {
                    Bundle args = new Bundle();
                    args.putParcelableArrayList("extra_data", clothes);
                    myDemandFragment.setArguments(args);
                }
                selectTab(1);
                // The tab bar is updated separately because selectTab changes only the fragments.
                demandTab.setSelectedTab(1);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_demand);

        loginHelper = new PreferenceStore(this);
        jobManager = App.getInstance().getJobManager();

        View back = findViewById(R.id.action_left);
        back.setOnClickListener(new FinishClickListener(this));

        demandTab = new DemandTabController(findViewById(R.id.demand_tab), 1);
        demandTab.hideBadge();
        demandTab.setOnTabClickListener(new DemandItemLongClickListener(this));

        allDemandFragment = (AllDemandFragment) Fragment.instantiate(this, AllDemandFragment.class.getName());
        Bundle args = new Bundle();
        // Created with an empty argument bundle; onActivityResult may replace it with one holding
        // the clothes list.
        myDemandFragment = (DemandListFragment) Fragment.instantiate(this, DemandListFragment.class.getName(), args);
        // Starts on tab 1 directly, without the login check that selectTab applies.
        showDemandFragment(1);

        if (loginHelper.isLoggedIn()) {
        }

        View buttonPublishCloth = findViewById(R.id.publish_cloth);
        buttonPublishCloth.setOnClickListener(new FindGoodsClickListener2(this));
        View buttonPublishOther = findViewById(R.id.publish_other);
        buttonPublishOther.setOnClickListener(new FindOthersClickListener(this));

        // Registered last, after demandTab and both fragments exist, because the event handlers
        // below use them.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void onEventMainThread(EmptyResponse response) {
        // A success code moves both the fragments and the tab bar back to tab 0.
        if (response.code == 1) {
            selectTab(0);
            demandTab.setSelectedTab(0);
        }
    }

    public void onEventMainThread(ValueResponse response) {
        // A positive value shows the badge; zero or a negative value hides it.
        if (response.value > 0) {
            demandTab.showBadge();
        } else {
            demandTab.hideBadge();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Analytics pause and resume calls are paired with the activity lifecycle.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

}
