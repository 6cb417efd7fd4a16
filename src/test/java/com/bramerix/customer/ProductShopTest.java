package com.bramerix.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.bramerix.backend.BackendServer;
import com.bramerix.customer.pojo.ClothDetail;
import com.bramerix.customer.ui.CommonFilterActivity;
import com.bramerix.customer.ui.LoginActivity;
import com.bramerix.customer.ui.MyCollectedProductActivity;
import com.bramerix.customer.ui.MyCollectedShopActivity;
import com.bramerix.customer.ui.ProductDetailActivity;
import com.bramerix.customer.ui.ProductSearchEntryActivity;
import com.bramerix.customer.ui.ShopHomeActivity;
import com.bramerix.customer.ui.ShopInfoActivity;
import com.bramerix.customer.ui.common.ErrorActivity;
import com.bramerix.customer.ui.common.ImageSliderActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

/** J11 product detail, J12 shop visit, J17 favourites: from the app's start against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class ProductShopTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRun.startBackend();
        org.robolectric.shadows.ShadowLog.stream = System.out;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Brings up the activity the app started last, as the system would. */
    private static Activity follow(Class<?> expected) throws Exception {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected.asSubclass(Activity.class), next).setup().get();
    }

    private static boolean shows(Activity a, String text) throws Exception {
        return AppRun.runUntil(() -> AppRun.visibleTexts(a.getWindow().getDecorView()).toString().contains(text), 10000);
    }

    private static void click(Activity a, int id) throws Exception {
        a.findViewById(id).performClick();
        AppRun.runUntil(() -> false, 300);
    }

    private static Activity tab(Activity main, int i) throws Exception {
        ((ViewGroup) main.findViewById(R.id.navigation_tab)).getChildAt(i).performClick();
        AppRun.runUntil(() -> false, 300);
        return main;
    }

    /** Signs the seeded buyer in through the Me tab's favourites entry and the app's LoginActivity. */
    private static void signIn(Activity main) throws Exception {
        click(tab(main, 3), R.id.my_collected_product);
        Activity login = follow(LoginActivity.class);
        ((EditText) login.findViewById(R.id.phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.password)).setText("buyer123");
        click(login, R.id.login);
        assertTrue(AppRun.runUntil(login::isFinishing, 10000));
    }

    /** Opens the cloth of the given title from the discover tab's feed ("new" list), scrolling to it. */
    private static ProductDetailActivity openFromFeed(Activity main, String title) throws Exception {
        tab(main, 2);
        ListView list = (ListView) ((FragmentActivity) main).getSupportFragmentManager()
                .findFragmentByTag("ExploreListFragment").getView().findViewById(R.id.list);
        assertTrue(AppRun.runUntil(() -> list.getCount() > 1, 10000));
        int pos = 0;
        while (!title.equals(((ClothDetail) list.getItemAtPosition(pos)).title)) {
            pos++;
        }
        list.setSelection(pos);
        AppRun.runUntil(() -> false, 200);
        list.getChildAt(pos - list.getFirstVisiblePosition()).findViewById(R.id.image).performClick();
        return (ProductDetailActivity) follow(ProductDetailActivity.class);
    }

    private Map<String, Object> cloth(int index) {
        return server.store().cloths.values().toArray(new Map[0])[index];
    }

    @Test
    public void productDetailFromDiscoverFeedSignedOut() throws Exception {
        Activity main = AppRun.launch();
        ProductDetailActivity detail = openFromFeed(main, (String) cloth(5).get("title"));
        assertTrue(shows(detail, "收藏0次"));
        assertTrue(AppRun.runUntil(() -> server.requests().contains("/pages/Cloth/search.do"), 5000));

        click(detail, R.id.collect_area);
        follow(LoginActivity.class);

        detail.getWindow().getDecorView().findViewById(R.id.action_right_image).performClick();
        assertTrue(AppRun.runUntil(() -> ShadowDialog.getLatestDialog() != null, 10000));
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        share.findViewById(R.id.share_wechat).performClick();
        assertFalse(share.isShowing());

        ViewGroup pager = (ViewGroup) detail.findViewById(R.id.viewpager);
        pager.getChildAt(0).findViewById(R.id.image).performClick();
        Activity slider = follow(ImageSliderActivity.class);
        assertTrue(slider.getIntent().hasExtra("image_array"));
    }
}
