/*
 * Drives the customer app end to end under Robolectric against a backend started before each test
 * and stopped after it, covering the product detail screen, shop pages and favourites. Each test
 * launches the app and moves through it by tapping views. After each tap, follow takes the
 * activity the app started, checks its class and builds it from the captured intent. The waiting
 * helpers poll the UI through AppRun, because answers from the backend arrive asynchronously.
 * Assertions check both the screens and the backend store's records, using seeded cloths read
 * through cloth(index) and the buyer account signed in with fixed credentials.
 */
package com.bramerix.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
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
import com.bramerix.customer.pojo.User;
import com.bramerix.customer.ui.CommonFilterActivity;
import com.bramerix.customer.ui.LoginActivity;
import com.bramerix.customer.ui.MyCollectedProductActivity;
import com.bramerix.customer.ui.MyCollectedShopActivity;
import com.bramerix.customer.ui.ProductDetailActivity;
import com.bramerix.customer.ui.ProductSearchEntryActivity;
import com.bramerix.customer.ui.ShopActivity;
import com.bramerix.customer.ui.ShopHomeActivity;
import com.bramerix.customer.ui.ShopInfoActivity;
import com.bramerix.customer.ui.StoreDetailActivity;
import com.bramerix.customer.ui.common.ErrorActivity;
import com.bramerix.customer.ui.common.ImageSliderActivity;
import com.bramerix.customer.utils.PhoneUtils;
import com.google.gson.Gson;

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

    /**
     * Tests read the store of this backend directly and also write seed data into it, to set up
     * and to check server-side state.
     */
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
        // getNextStartedActivity removes the oldest unconsumed started intent, so calls must come
        // in the same order as the taps; any other start in between makes the class check fail.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // Robolectric doesn't launch started activities by itself, so the target is built from the
        // captured intent with its extras and run through create, start and resume by setup().
        return Robolectric.buildActivity(expected.asSubclass(Activity.class), next).setup().get();
    }

    private static boolean shows(Activity a, String text) throws Exception {
        // Polls for up to 10 seconds and matches against the joined list of visible texts, so the
        // target may be part of a longer label.
        return AppRun.runUntil(() -> AppRun.visibleTexts(a.getWindow().getDecorView()).toString().contains(text), 10000);
    }

    private static void click(Activity a, int id) throws Exception {
        AppRun.tap(a.findViewById(id));
        // With a condition that never holds, runUntil acts as a fixed 300 ms pause, which lets the
        // click's work and its UI updates run.
        AppRun.runUntil(() -> false, 300);
    }

    /**
     * Depth-first search for a TextView whose whole text equals the target. It taps the first
     * match and returns whether one was found, so the caller can assert that the option was
     * offered.
     */
    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            AppRun.tap(view);
            return true;
        }
        // The loop condition also does the type check: a view that is not a group gets zero
        // iterations and falls through to false.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Scrolls the view into sight, as a person does before tapping it. */
    private static View inSight(View v) {
        // Asks the parents to scroll the view's full bounds into sight. Passing immediate true
        // skips the animation, so the tap that follows lands on the view at its new place.
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        return v;
    }

    private static Activity tab(Activity main, int i) throws Exception {
        // Tabs are addressed by child index in the navigation bar: 2 is the discover feed, 0 is
        // home, and 3 holds the favourites entries.
        AppRun.tap(((ViewGroup) main.findViewById(R.id.navigation_tab)).getChildAt(i));
        AppRun.runUntil(() -> false, 300);
        return main;
    }

    /** Opens the cloth of the given title from the discover tab's feed ("new" list), scrolling to it. */
    private static ProductDetailActivity openFromFeed(Activity main, String title) throws Exception {
        tab(main, 2);
        // The list sits inside the fragment tagged ExploreListFragment, so it is reached through
        // the fragment manager and not through the activity's own views.
        ListView list = (ListView) ((FragmentActivity) main).getSupportFragmentManager()
                .findFragmentByTag("ExploreListFragment").getView().findViewById(R.id.list);
        // Waits for more than one row, meaning the feed has come back from the backend, before
        // searching it.
        assertTrue(AppRun.runUntil(() -> list.getCount() > 1, 10000));
        // Linear search by title. The title must be in the loaded feed, because pos has no upper
        // bound.
        int pos = 0;
        while (!title.equals(((ClothDetail) list.getItemAtPosition(pos)).title)) {
            pos++;
        }
        // Selecting the row scrolls it on screen, and the short pause lets the list lay out its
        // new children before they are read.
        list.setSelection(pos);
        AppRun.runUntil(() -> false, 200);
        // getChildAt takes an index among the rows on screen, so the adapter position is offset by
        // the first visible one: row 7 with row 5 at the top is child 2.
        AppRun.tap(list.getChildAt(pos - list.getFirstVisiblePosition()).findViewById(R.id.image));
        return (ProductDetailActivity) follow(ProductDetailActivity.class);
    }

    /**
     * Picks a seeded cloth by its place in the iteration order of the store's cloths values. The
     * returned map is the store's own object, so a put on it changes server data, as the
     * deleted-favourites test does.
     */
    private Map<String, Object> cloth(int index) {
        return server.store().cloths.values().toArray(new Map[0])[index];
    }

    @Test
    public void productDetailFromDiscoverFeedSignedOut() throws Exception {
        // Signed out here, so favouriting has to lead to the login screen instead of the server.
        Activity main = AppRun.launch();
        ProductDetailActivity detail = openFromFeed(main, (String) cloth(5).get("title"));
        // Signed out, the detail shows a favourite count of zero for this cloth.
        assertTrue(shows(detail, "收藏0次"));
        ViewGroup similar = (ViewGroup) detail.findViewById(R.id.similar_list).findViewById(R.id.history_container);
        // Similar items are added once the server answers. A positive width shows they have also
        // been laid out, which the tap needs.
        assertTrue(AppRun.runUntil(() -> similar.getChildCount() > 0 && similar.getChildAt(0).getWidth() > 0, 10000));
        AppRun.tap(inSight(similar.getChildAt(0)));
        // The first similar item opens a further detail screen, expected to be for cloth 0.
        assertTrue(shows(follow(ProductDetailActivity.class), (String) cloth(0).get("title")));

        // Favouriting without an account starts the login screen.
        click(detail, R.id.collect_area);
        follow(LoginActivity.class);

        // The share button sits in the action bar outside the content view, so it is looked up
        // from the decor view.
        AppRun.tap(detail.getWindow().getDecorView().findViewById(R.id.action_right_image));
        assertTrue(AppRun.runUntil(() -> ShadowDialog.getLatestDialog() != null, 10000));
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        AppRun.tap(share.findViewById(R.id.share_wechat));
        // Choosing a share target must close the sheet at once.
        assertFalse(share.isShowing());

        ViewGroup pager = (ViewGroup) detail.findViewById(R.id.viewpager);
        // The image of the first pager page opens the full-screen slider.
        AppRun.tap(inSight(pager.getChildAt(0).findViewById(R.id.image)));
        Activity slider = follow(ImageSliderActivity.class);
        ImageView zoom = (ImageView) slider.findViewById(R.id.image);
        assertTrue(AppRun.runUntil(() -> zoom.getDrawable() != null, 10000));
        // a long press on the zoomable image offers to save it
        AppRun.touch(zoom, MotionEvent.ACTION_DOWN, SystemClock.uptimeMillis());
        // No ACTION_UP is sent, so the one-second wait lets the long-press timeout pass while the
        // touch stays down.
        AppRun.runUntil(() -> false, 1000);
        assertTrue(clickText(slider.getWindow().getDecorView(), "保存图片"));
        // String.valueOf turns a missing toast's null text into "null", so the check keeps polling
        // instead of failing.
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
        // The label on screen and the server's clothUsers rows must agree: exactly one favourite
        // row for this buyer and cloth.
        assertTrue(shows(detail, "已收藏"));
        assertEquals(1, favourites(server.store().clothUsers, "clothId", id));

        // tab returns main, so the click on the favourites entry chains straight after switching
        // tabs.
        click(tab(main, 3), R.id.my_collected_product);
        Activity mine = follow(MyCollectedProductActivity.class);
        assertTrue(shows(mine, title));
        AdapterView<?> grid = (AdapterView<?>) mine.findViewById(R.id.grid);
        AppRun.tap(grid.getChildAt(0));
        Activity again = follow(ProductDetailActivity.class);
        assertTrue(shows(again, "已收藏"));
        click(again, R.id.collect_area);
        // Cancelling is confirmed both by the label leaving the screen and by the relation row
        // leaving the store.
        assertTrue(AppRun.runUntil(() -> !AppRun.visibleTexts(again.getWindow().getDecorView()).contains("已收藏"), 10000));
        assertEquals(0, favourites(server.store().clothUsers, "clothId", id));
    }

    /** Launches the app signed in as the buyer, who favours the shop that sells cloth 5. */
    private Activity launchFavouringShopOfCloth5() throws Exception {
        // Seeds a favourite relation from the buyer to the seller of cloth 5 before launch, so the
        // app sees it from its first requests.
        Map<String, Object> seller = server.store().users.get(cloth(5).get("userId"));
        String me = (String) server.store().userByName("13800000001").get("id");
        server.store().userUsers.add(relation("userId2", (String) seller.get("id"), me));
        Activity main = AppRun.launch();
        AppRun.signIn(main, "13800000001", "buyer123");
        return main;
    }

    /**
     * Counts the favourite relations of the buyer whose key field equals id. It is used with
     * clothUsers keyed by clothId and with userUsers keyed by userId2.
     */
    private int favourites(List<Map<String, Object>> relations, String key, String id) {
        String me = (String) server.store().userByName("13800000001").get("id");
        int n = 0;
        for (Map<String, Object> r : relations) {
            // A row adds 1 only when its type is favorite, its key matches id and its userId is
            // the buyer. For example, a click row for the same shop adds 0.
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
        // The detail screen shows the seller's company, which leads to the shop.
        assertTrue(shows(detail, (String) seller.get("company")));
        click(detail, R.id.user_area);
        Activity shop = follow(ShopHomeActivity.class);
        assertTrue(shows(shop, (String) cloth(5).get("title")));
        // Opening the shop page must send a UserUser save request, checked among the paths the
        // server received.
        assertTrue(server.requests().contains("/pages/UserUser/save.do"));

        click(shop, R.id.action_collect);
        assertTrue(shows(shop, "已收藏"));
        assertEquals(1, favourites(server.store().userUsers, "userId2", (String) seller.get("id")));
        // the home page's hot shops are fetched again, and now lead with this shop
        AppRun.runUntil(() -> false, 1000);
        ListView home = (ListView) ((FragmentActivity) tab(main, 0)).getSupportFragmentManager()
                .findFragmentByTag("HomeFragment").getView().findViewById(R.id.list);
        // Scrolls to the end of the home list before image_container is looked up and tapped.
        home.setSelection(home.getCount() - 1);
        AppRun.tap(((ViewGroup) main.findViewById(R.id.image_container)).getChildAt(0));
        // The first hot shop must open the shop page of this seller, read back from the User
        // parcel in the extra_data extra.
        assertEquals(seller.get("id"), ((User) follow(ShopHomeActivity.class).getIntent().getParcelableExtra("extra_data")).id);
        click(tab(main, 3), R.id.my_collected_shop);
        assertTrue(shows(follow(MyCollectedShopActivity.class), (String) seller.get("company")));
        // Pause before going back to the shop page, which is still open.
        AppRun.runUntil(() -> false, 1000);
        // Unfavouriting from the shop page must reset its label and remove the relation.
        click(shop, R.id.action_collect);
        assertTrue(shows(shop, "收藏店铺"));
        assertEquals(0, favourites(server.store().userUsers, "userId2", (String) seller.get("id")));

        click(shop, R.id.call_btn);
        // The dial intent is read raw and not through follow, since it doesn't target an app
        // activity.
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The dialled number comes from the seller's name field and is compared with the end of
        // the intent's URI.
        assertTrue(call.getData().toString().endsWith((String) seller.get("name")));
        click(shop, R.id.shop_area);
        assertTrue(shows(follow(ShopInfoActivity.class), (String) seller.get("descr")));
        click(shop, R.id.text_search);
        // Both search entries hand the seller's id to the next screen as extra_shop_id.
        assertEquals(seller.get("id"), follow(ProductSearchEntryActivity.class).getIntent().getStringExtra("extra_shop_id"));
        click(shop, R.id.search_btn);
        assertEquals(seller.get("id"), follow(CommonFilterActivity.class).getIntent().getStringExtra("extra_shop_id"));
        AppRun.tap(shop.getWindow().getDecorView().findViewById(R.id.action_right_image));
        // The shop page's share sheet must appear and stay shown.
        assertTrue(AppRun.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000));
    }

    @Test
    public void shopPageShowsADecimalPriceWithItsUnit() throws Exception {
        Activity main = AppRun.launch();
        Map<String, Object> buttons = cloth(6); // the shop's newest, priced 0.2 元/个
        click(openFromFeed(main, (String) buttons.get("title")), R.id.user_area);
        Activity shop = follow(ShopHomeActivity.class);
        assertTrue(shows(shop, (String) buttons.get("title")));
        List<String> texts = AppRun.visibleTexts(shop.getWindow().getDecorView());
        // Price and unit must each appear as a separate visible text, exactly as stored.
        assertTrue(texts.contains(buttons.get("price")));
        assertTrue(texts.contains(buttons.get("priceUnit")));
    }

    /** Signed out but known (the app left, the password since changed elsewhere): a shop visit goes as the guest. */
    @Test
    public void returningGuestsShopVisitIsRecordedUnderTheGuestId() throws Exception {
        Activity main = AppRun.launch();
        AppRun.signIn(main, "13800000001", "buyer123");
        tab(main, 0);
        // Backing out twice from the home tab must finish the main activity.
        main.onBackPressed();
        main.onBackPressed();
        assertTrue(main.isFinishing());
        // the password was changed on another phone: the next start can't sign in again
        server.store().passwords.put((String) server.store().userByName("13800000001").get("id"), "changed");

        // A second launch in the same test. The stored password now fails, so the app stays signed
        // out.
        Activity again = AppRun.launch();
        click(openFromFeed(again, (String) cloth(5).get("title")), R.id.user_area);
        follow(ShopHomeActivity.class);
        // The guest id the app is expected to send: the phone's uuid, a space, then the suffix.
        String guest = PhoneUtils.getUuid(again) + " 用户";
        // The shop visit must be stored as a click relation under that guest id.
        assertTrue(AppRun.runUntil(() -> server.store().userUsers.stream()
                .anyMatch(r -> guest.equals(r.get("userId")) && "click".equals(r.get("type"))), 10000));
    }

    @Test
    public void deletedFavouritesOpenTheErrorScreen() throws Exception {
        Activity main = AppRun.launch();
        AppRun.signIn(main, "13800000001", "buyer123");
        String me = (String) server.store().userByName("13800000001").get("id");
        Map<String, Object> seller = server.store().users.get(cloth(4).get("userId"));
        // Favourites to cloth 4 and to its seller are seeded. Then both records get status -1,
        // which the app must treat as deleted.
        server.store().clothUsers.add(relation("clothId", (String) cloth(4).get("id"), me));
        server.store().userUsers.add(relation("userId2", (String) seller.get("id"), me));
        cloth(4).put("status", -1);
        seller.put("status", "-1");

        click(tab(main, 3), R.id.my_collected_product);
        Activity products = follow(MyCollectedProductActivity.class);
        assertTrue(shows(products, (String) cloth(4).get("title")));
        AdapterView<?> grid = (AdapterView<?>) products.findViewById(R.id.grid);
        AppRun.tap(grid.getChildAt(0));
        // Tapping a deleted favourite cloth opens the error screen in place of the detail.
        follow(ErrorActivity.class);

        click(tab(main, 3), R.id.my_collected_shop);
        Activity shops = follow(MyCollectedShopActivity.class);
        assertTrue(shows(shops, (String) seller.get("company")));
        AdapterView<?> list = (AdapterView<?>) shops.findViewById(R.id.list);
        AppRun.tap(list.getChildAt(0));
        // A deleted favourite shop also opens the error screen.
        follow(ErrorActivity.class);
    }

    /** The shop info screen of a shop I favourite shows its favourite count as the server gives it. */
    @Test
    public void shopInfoShowsTheFavouriteCount() throws Exception {
        Activity main = launchFavouringShopOfCloth5();
        click(openFromFeed(main, (String) cloth(5).get("title")), R.id.user_area);
        Activity shop = follow(ShopHomeActivity.class);
        // The seeded favourite shows on the shop page.
        assertTrue(shows(shop, "已收藏"));
        click(shop, R.id.shop_area);
        Activity info = follow(ShopInfoActivity.class);
        assertTrue(shows(info, "已收藏"));
        // The count shown is the single seeded favourite relation.
        assertTrue(shows(info, "收藏1次"));
    }

    /** The older shop screens show the shop's cloth pictures, whether I favourite it, and its store picture. */
    @Test
    public void olderShopScreensShowPicturesAndFavouriteState() throws Exception {
        Map<String, Object> seller = server.store().users.get(cloth(5).get("userId"));
        Activity main = launchFavouringShopOfCloth5();
        // Builds a User holding only id and shopUrl. Gson's lenient parsing accepts the single
        // quotes and unquoted keys.
        User shop = new Gson().fromJson("{id:'" + seller.get("id") + "',shopUrl:'" + seller.get("shopUrl") + "'}",
                User.class);
        // These screens are built directly with their extras instead of being reached by taps.
        Activity cloths = Robolectric.buildActivity(ShopActivity.class,
                new Intent(main, ShopActivity.class).putExtra("shop_data", shop)).setup().get();
        assertTrue(shows(cloths, "已收藏"));
        // The goods image exists only once the list fills, so each poll checks the lookup for null
        // before reading the drawable.
        assertTrue(AppRun.runUntil(() -> cloths.findViewById(R.id.goods_img) != null
                && ((ImageView) cloths.findViewById(R.id.goods_img)).getDrawable() != null, 10000));

        Activity store = Robolectric.buildActivity(StoreDetailActivity.class,
                new Intent(main, StoreDetailActivity.class).putExtra("user_data", shop)).setup().get();
        ImageView avatar = (ImageView) store.findViewById(R.id.store_avatar);
        assertTrue(AppRun.runUntil(() -> avatar.getDrawable() != null, 10000));
    }

    /**
     * Builds a favourite row in the store's shape: the target id under key, plus userId and type.
     */
    private static Map<String, Object> relation(String key, String id, String userId) {
        Map<String, Object> r = new HashMap<>();
        r.put(key, id);
        r.put("userId", userId);
        r.put("type", "favorite");
        return r;
    }
}
