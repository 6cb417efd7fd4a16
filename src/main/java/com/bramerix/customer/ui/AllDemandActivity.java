/*
 * Hosts two demand lists as tabbed fragments in demand_container: tab 0 for all demands and tab 1
 * for the user's own demands. Fragments are found again by their tag and are hidden and shown
 * instead of replaced, so each one keeps its state across tab switches. The "mine" tab needs a
 * logged-in session; without one, the login screen opens instead. The activity registers on the
 * EventBus in onCreate and unregisters in onDestroy. While registered it returns to tab 0 after a
 * successful publish and shows or hides the tab badge when the notify count changes.
 */
package com.bramerix.customer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.path.android.jobqueue.JobManager;
import com.bramerix.customer.App;
import com.bramerix.customer.R;
import com.bramerix.customer.event.DemandNotifyEvent;
import com.bramerix.customer.event.PublishDemandEvent;
import com.bramerix.customer.jobs.GetDemandNotifiesJob;
import com.bramerix.customer.pojo.User;
import com.bramerix.customer.session.UserSession;
import com.bramerix.customer.ui.fragment.AllDemandFragment;
import com.bramerix.customer.ui.fragment.MyDemandFragment;
import com.bramerix.customer.views.DemandTabController;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

public class AllDemandActivity extends FragmentActivity {
    /**
     * The array index is the tab number used by showFragment and selectTab, so a tab's fragment is
     * always looked up under FRAGMENT_TAGS[tab].
     */
    private static final String[] FRAGMENT_TAGS = new String[] {
            "AllDemandFragment", "MyDemandFragment"
    };

    protected JobManager jobManager;
    DemandTabController tabSwitcher;
    private UserSession userSession;
    /**
     * Index of the tab whose fragment is visible; selectTab reads it to find the fragment to hide
     * before it changes it.
     */
    private int currentTab = 0;

    private final Handler handler = new AllDemandHandler(this);

    /**
     * Adds the fragment rather than replacing the container, so later switches in selectTab can
     * hide it and show it again by tag; the shown code calls it only from onCreate, with tab 0.
     */
    private void showFragment(int tab) {
        Fragment fragment = null;
        if (tab == 0) {
            fragment = Fragment.instantiate(this, AllDemandFragment.class.getName());
        } else if (tab == 1) {
            fragment = Fragment.instantiate(this, MyDemandFragment.class.getName());
        }

        getSupportFragmentManager().beginTransaction().add(R.id.demand_container, fragment, FRAGMENT_TAGS[tab]).commit();
        currentTab = tab;
    }

    /**
     * Returns true only when the visible fragment changed. Asking for tab 1 while logged out opens
     * LoginActivity and returns false, and asking for the current tab also returns false.
     * Otherwise it reuses a fragment found by tag, or hides the old one and adds a new instance.
     * Example: with currentTab 0 and no "MyDemandFragment" yet, selecting 1 hides
     * AllDemandFragment, adds MyDemandFragment and sets currentTab to 1; selecting 0 afterwards
     * finds AllDemandFragment, shows it and hides MyDemandFragment.
     */
    final boolean selectTab(int tab) {
        boolean changed = false;
        if (tab == 1 && !userSession.isLoggedIn()) {
            startActivity(new Intent(this, LoginActivity.class));
        } else if (currentTab != tab) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAGS[tab]);
            if (fragment != null) {
                Fragment old = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAGS[currentTab]);
                getSupportFragmentManager().beginTransaction().show(fragment).commit();
                if (old != null) {
                    getSupportFragmentManager().beginTransaction().hide(old).commit();
                }
            } else {
                Fragment old = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAGS[currentTab]);
                if (old != null) {
                    getSupportFragmentManager().beginTransaction().hide(old).commit();
                }
                switch (tab) {
                    case 0:
                        getSupportFragmentManager().beginTransaction().add(R.id.demand_container,
                                Fragment.instantiate(this, AllDemandFragment.class.getName()),
                                FRAGMENT_TAGS[0]).commit();
                        break;
                    case 1:
                        getSupportFragmentManager().beginTransaction().add(R.id.demand_container,
                                Fragment.instantiate(this, MyDemandFragment.class.getName()),
                                FRAGMENT_TAGS[1]).commit();
                        break;
                    default:
                        break;
                }
            }
            currentTab = tab;
            changed = true;
        }

        return changed;
    }

    /**
     * Needs a logged-in session, because it reads user.id; onCreate calls it only after checking
     * isLoggedIn.
     */
    private void loadDemandNotifies() {
        User user = userSession.getUser();
        GetDemandNotifiesJob job = new GetDemandNotifiesJob(user.id);
        jobManager.addJob(job);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Posts message 1 to the handler only for request code 1 with RESULT_OK while tab 0 is
        // selected in the tab controller.
        if (requestCode == 1 && resultCode == RESULT_OK && tabSwitcher.getCurrentTab() == 0) {
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_demand);
        userSession = new UserSession(this);
        jobManager = App.getInstance().getJobManager();

        findViewById(R.id.action_left).setOnClickListener(new AllDemandBackListener(this));

        tabSwitcher = new DemandTabController(findViewById(R.id.demand_tab), 0);
        // The badge starts hidden and appears below only when a cached count or a
        // DemandNotifyEvent reports pending notifies.
        tabSwitcher.hideBadge();
        tabSwitcher.setOnTabClickListener(new AllDemandTabListener(this));

        showFragment(0);

        if (userSession.isLoggedIn()) {
            // A cached count above zero shows the badge without queuing a job; only a zero count
            // fetches notifies through the job queue.
            if (userSession.getDemandNotifyCount() > 0) {
                tabSwitcher.showBadge();
            } else {
                loadDemandNotifies();
            }
        }

        findViewById(R.id.publish_cloth).setOnClickListener(new PublishClothListener(this));
        findViewById(R.id.publish_other).setOnClickListener(new PublishOtherListener(this));

        // Registering enables the onEventMainThread methods; the matching unregister in onDestroy
        // stops the bus from holding on to the destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * selectTab swaps the fragments, and setSelectedTab keeps the tab controller's highlight in
     * step with them; only status 1 triggers the switch.
     */
    public void onEventMainThread(PublishDemandEvent event) {
        if (event.status == 1) {
            selectTab(0);
            tabSwitcher.setSelectedTab(0);
        }
    }

    /**
     * A count of zero or below hides the badge, so the badge always follows the latest event.
     */
    public void onEventMainThread(DemandNotifyEvent event) {
        if (event.count > 0) {
            tabSwitcher.showBadge();
        } else {
            tabSwitcher.hideBadge();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the analytics onResume call below, so each visible session of this screen is
        // reported with a start and an end.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
