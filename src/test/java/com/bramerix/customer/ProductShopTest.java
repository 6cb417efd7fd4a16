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
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ImageView;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** J11 product detail, J12 shop visit, J17 favourites: from the app's start against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class ProductShopTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRun.startBackend();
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

    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private static Activity tab(Activity main, int i) throws Exception {
        ((ViewGroup) main.findViewById(R.id.navigation_tab)).getChildAt(i).performClick();
        AppRun.runUntil(() -> false, 300);
        return main;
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
        ViewGroup similar = (ViewGroup) detail.findViewById(R.id.similar_list).findViewById(R.id.history_container);
        assertTrue(AppRun.runUntil(() -> similar.getChildCount() > 0, 10000));
        similar.getChildAt(0).performClick();
        assertTrue(shows(follow(ProductDetailActivity.class), (String) cloth(0).get("title")));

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
        ImageView zoom = (ImageView) slider.findViewById(R.id.image);
        assertTrue(AppRun.runUntil(() -> zoom.getDrawable() != null, 10000));
        // a long press on the zoomable image offers to save it
        zoom.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, 10, 0));
        AppRun.runUntil(() -> false, 1000);
        assertTrue(clickText(slider.getWindow().getDecorView(), "保存图片"));
        assertTrue(AppRun.runUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("图片保存到:"), 10000));
    }

    @Test
    public void favouriteAndCancelShowInMyFavourites() throws Exception {
        Activity main = AppRun.launch();
        AppRun.signIn(main, "13800000001", "buyer123");
        String title = (String) cloth(5).get("title");
        String id = (String) cloth(5).get("id");
        ProductDetailActivity detail = openFromFeed(main, title);
        assertTrue(shows(detail, "浏览1次"));
        click(detail, R.id.collect_area);
        assertTrue(shows(detail, "已收藏"));
        assertEquals(1, favourites(server.store().clothUsers, "clothId", id));

        click(tab(main, 3), R.id.my_collected_product);
        Activity mine = follow(MyCollectedProductActivity.class);
        assertTrue(shows(mine, title));
        AdapterView<?> grid = (AdapterView<?>) mine.findViewById(R.id.grid);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Activity again = follow(ProductDetailActivity.class);
        assertTrue(shows(again, "已收藏"));
        click(again, R.id.collect_area);
        assertTrue(AppRun.runUntil(() -> !AppRun.visibleTexts(again.getWindow().getDecorView()).contains("已收藏"), 10000));
        assertEquals(0, favourites(server.store().clothUsers, "clothId", id));
    }

    private int favourites(List<Map<String, Object>> relations, String key, String id) {
        String me = (String) server.store().userByName("13800000001").get("id");
        int n = 0;
        for (Map<String, Object> r : relations) {
            n += "favorite".equals(r.get("type")) && id.equals(r.get(key)) && me.equals(r.get("userId")) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void visitShopFollowCallSearchFilter() throws Exception {
        Activity main = AppRun.launch();
        AppRun.signIn(main, "13800000001", "buyer123");
        Map<String, Object> seller = server.store().users.get(cloth(5).get("userId"));
        ProductDetailActivity detail = openFromFeed(main, (String) cloth(5).get("title"));
        assertTrue(shows(detail, (String) seller.get("company")));
        click(detail, R.id.user_area);
        Activity shop = follow(ShopHomeActivity.class);
        assertTrue(shows(shop, (String) cloth(5).get("title")));
        assertTrue(server.requests().contains("/pages/UserUser/save.do"));

        click(shop, R.id.action_collect);
        assertTrue(shows(shop, "已收藏"));
        assertEquals(1, favourites(server.store().userUsers, "userId2", (String) seller.get("id")));
        click(tab(main, 3), R.id.my_collected_shop);
        assertTrue(shows(follow(MyCollectedShopActivity.class), (String) seller.get("company")));
        AppRun.runUntil(() -> false, 1000);
        click(shop, R.id.action_collect);
        assertTrue(shows(shop, "收藏店铺"));
        assertEquals(0, favourites(server.store().userUsers, "userId2", (String) seller.get("id")));

        click(shop, R.id.call_btn);
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(call.getData().toString().endsWith((String) seller.get("name")));
        click(shop, R.id.shop_area);
        assertTrue(shows(follow(ShopInfoActivity.class), (String) seller.get("descr")));
        click(shop, R.id.text_search);
        assertEquals(seller.get("id"), follow(ProductSearchEntryActivity.class).getIntent().getStringExtra("extra_shop_id"));
        click(shop, R.id.search_btn);
        assertEquals(seller.get("id"), follow(CommonFilterActivity.class).getIntent().getStringExtra("extra_shop_id"));
        shop.getWindow().getDecorView().findViewById(R.id.action_right_image).performClick();
        assertTrue(AppRun.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000));
    }

    @Test
    public void deletedFavouritesOpenTheErrorScreen() throws Exception {
        Activity main = AppRun.launch();
        AppRun.signIn(main, "13800000001", "buyer123");
        String me = (String) server.store().userByName("13800000001").get("id");
        Map<String, Object> seller = server.store().users.get(cloth(4).get("userId"));
        server.store().clothUsers.add(relation("clothId", (String) cloth(4).get("id"), me));
        server.store().userUsers.add(relation("userId2", (String) seller.get("id"), me));
        cloth(4).put("status", -1);
        seller.put("status", "-1");

        click(tab(main, 3), R.id.my_collected_product);
        Activity products = follow(MyCollectedProductActivity.class);
        assertTrue(shows(products, (String) cloth(4).get("title")));
        AdapterView<?> grid = (AdapterView<?>) products.findViewById(R.id.grid);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        follow(ErrorActivity.class);

        click(tab(main, 3), R.id.my_collected_shop);
        Activity shops = follow(MyCollectedShopActivity.class);
        assertTrue(shows(shops, (String) seller.get("company")));
        AdapterView<?> list = (AdapterView<?>) shops.findViewById(R.id.list);
        list.performItemClick(list.getChildAt(0), 0, 0);
        follow(ErrorActivity.class);
    }

    private static Map<String, Object> relation(String key, String id, String userId) {
        Map<String, Object> r = new HashMap<>();
        r.put(key, id);
        r.put("userId", userId);
        r.put("type", "favorite");
        return r;
    }

    @Test
    public void pushOpensProductById() throws Exception {
        Activity main = AppRun.launch();
        String[] ids = {(String) cloth(2).get("id"), "404"};
        for (String id : ids) {
            Intent push = new Intent("com.tencent.android.tpush.action.PUSH_MESSAGE")
                    .setPackage(main.getPackageName())
                    .putExtra("title", "新品").putExtra("content", "看看")
                    .putExtra("custom_content", "{\"tab\":\"ClothUser\",\"record\":\"" + id + "\",\"objectId\":\"" + id + "\"}");
            main.sendBroadcast(push);
            AppRun.runUntil(() -> false, 300);
            NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
            Intent open = shadowOf(shadowOf(nm).getNotification(0).contentIntent).getSavedIntent();
            Activity detail = Robolectric.buildActivity(ProductDetailActivity.class, open).setup().get();
            assertTrue(shows(detail, id.equals("404") ? "哎呀, 网络加载失败" : (String) cloth(2).get("title")));
        }
    }
}
