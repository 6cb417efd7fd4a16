/*
 * Before each test a fresh backend starts, and after each test it stops. The test launches the app
 * and taps the four tabs in order, checking that each one shows its own fragment. It then goes
 * back to the first tab and waits up to 10000 ms for home data from the backend's store to appear
 * on screen.
 */
package com.bramerix.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import com.bramerix.backend.BackendServer;
import com.bramerix.customer.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J1: from the launcher, the app reaches MainActivity with its four tabs and the home data the backend serves. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // A new server for each test, so the test can read the same store the app is served from.
        server = AppRun.startBackend();
    }

    @After
    public void tearDown() {
        // This runs after a failed test too, so no server outlives its test.
        server.stop();
    }

    @Test
    public void launcherReachesMainActivityWithFourTabs() throws Exception {
        Activity front = AppRun.launch();
        assertTrue(front instanceof MainActivity);
        FragmentActivity main = (FragmentActivity) front;

        ViewGroup tabs = main.findViewById(R.id.navigation_tab);
        assertEquals(4, tabs.getChildCount());
        // These tags follow the tab children's order, 0 to 3, and the loop pairs tag i with child
        // i.
        String[] tags = {"HomeFragment", "ProductStockFragment", "ExploreListFragment", "UserCenterFragment"};
        for (int i = 0; i < tags.length; i++) {
            AppRun.tap(tabs.getChildAt(i));
            // The condition is never true, so the tap gets the whole 300 to take effect before the
            // fragment check.
            AppRun.runUntil(() -> false, 300);
            Fragment tab = main.getSupportFragmentManager().findFragmentByTag(tags[i]);
            assertTrue(tags[i], tab != null && tab.isVisible());
        }

        AppRun.tap(tabs.getChildAt(0));
        // The expected text is whatever the backend's first stored ad holds, not a fixed string.
        String ad = (String) server.store().ads.get(0).get("h1");
        assertTrue(AppRun.runUntil(() -> AppRun.visibleTexts(main.getWindow().getDecorView()).contains(ad), 10000));
    }
}
