/*
 * Drives the customer app inside Robolectric against a local test backend and checks what the user
 * sees on the home, promotion, discover and web screens. Each test starts a fresh backend,
 * launches the app, waits on the main looper until expected text or state appears, and compares
 * screens and server records with the backend's in-memory store. Helpers find the home view, poll
 * for visible text, step the looper frame by frame for scroll animations, sign in, and fetch
 * served pages. Store edits made before a launch or a refresh decide what the app later shows.
 */
package com.bramerix.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.bramerix.backend.BackendServer;
import com.bramerix.customer.pojo.ClothDetail;
import com.bramerix.customer.ui.LoginActivity;
import com.bramerix.customer.ui.ProductDetailActivity;
import com.bramerix.customer.ui.PromotionActivity;
import com.bramerix.customer.ui.RegisterActivity;
import com.bramerix.customer.ui.common.WebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/** J5 home feed, J6 promotion, J10 discover feed, J25 web content: each from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Set in setUp, and replaced by the first test when it restarts the backend on the same port,
     * so tearDown stops whichever instance is current.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own backend, so store edits in one test do not reach another.
        server = AppRun.startBackend();
        // a phone's screen is in touch mode, so lists keep no selection
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
    }

    @After
    public void tearDown() {
        // Stops the current server even when the test has stopped it already, as the cache test
        // does.
        server.stop();
    }

    /**
     * The home content is nested: the fragment tagged HomeFragment holds a child fragment in
     * home_wrapper, and that child's view is returned; if either lookup finds nothing, the chained
     * call throws a NullPointerException.
     */
    private static View home(FragmentActivity main) {
        Fragment wrapper = main.getSupportFragmentManager().findFragmentByTag("HomeFragment");
        return wrapper.getChildFragmentManager().findFragmentById(R.id.home_wrapper).getView();
    }

    private static boolean shows(View root, String text) throws Exception {
        // Joins all visible texts with a bar and checks for a substring, polling for up to 10
        // seconds, so a text that appears only after a network reply still passes.
        return AppRun.runUntil(() -> String.join("|", AppRun.visibleTexts(root)).contains(text), 10000);
    }

    /**
     * Runs the main looper one message at a time while its clock moves on, as a phone's frames do: the
     * pull-to-refresh scroll re-posts itself until its time is up, which AppRun.runUntil's idle never reaches.
     */
    private static boolean runFrames(Callable<Boolean> condition, long millis) throws Exception {
        // The budget is in real time, so the 15000 passed by the refresh test allows about 15
        // seconds of wall time however far the virtual clock moves.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            Duration next = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime();
            // A task counts as due when one is scheduled and its time is at or before the current
            // uptime; a zero duration means nothing is queued.
            boolean busy = !next.isZero() && next.toMillis() <= SystemClock.uptimeMillis();
            // The condition is checked only between frames with no due work, so a half-finished
            // scroll cannot satisfy it.
            if (!busy && condition.call()) {
                return true;
            }
            // Runs a single queued message, then moves the virtual clock one 16 ms frame, so a
            // scroller that re-posts itself sees time pass on each step.
            shadowOf(Looper.getMainLooper()).runOneTask();
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            // The short real sleep lets background threads, such as network replies, make progress
            // between frames.
            Thread.sleep(2);
        }
        return false;
    }

    private static void signIn(Activity login, String phone, String password) throws Exception {
        // A condition that never holds makes this wait use its whole 500 ms, giving the new login
        // screen looper time before its fields are filled.
        AppRun.runUntil(() -> false, 500);
        ((EditText) login.findViewById(R.id.phone)).setText(phone);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        // Tapping login sends the phone and password to the backend.
        AppRun.tap(login.findViewById(R.id.login));
        // Sign-in counts as done only when the login screen finishes within 10 seconds.
        assertTrue(AppRun.runUntil(login::isFinishing, 10000));
    }

    @Test
    public void homeFailsThenRetriesRefreshesAndPaintsFromCacheOnNextStart() throws Exception {
        // The port is kept so that the backend can come back at the same address the app already
        // uses.
        int port = server.port();
        server.stop();
        FragmentActivity main = (FragmentActivity) AppRun.launch();
        View home = home(main);
        // With the server down at launch, the home shows its load-failure text instead of content.
        assertTrue(shows(home, "哎呀, 网络加载失败"));

        // Assigning the field here makes tearDown stop this new instance.
        server = BackendServer.start(port);
        AppRun.tap(home.findViewById(R.id.error_retry));
        // The first ad's h1 title in the store is what the home list should show once loading
        // succeeds.
        String ad = (String) server.store().ads.get(0).get("h1");
        assertTrue(shows(home, ad));
        assertTrue(shows(home, "500米"));
        // Retry must have fetched all four home sources: banners, ads, the buy list and the
        // recommended users.
        assertTrue(server.requests().containsAll(List.of("/pages/Common/banner.do", "/pages/Common/ad.do",
                "/pages/BuyView/list.do", "/pages/User/listRecommend.do")));

        // Pull to refresh: a finger drags the list down and lets go; the home shows what the server serves now.
        Map<String, Object> added = new LinkedHashMap<>(server.store().ads.get(0));
        // A copy of the first ad with a new title is put at the front, so only a refreshed home
        // can show that title.
        added.put("h1", "夏季新品专场");
        server.store().ads.add(0, added);
        PtrFrameLayout ptr = (PtrFrameLayout) home.findViewById(R.id.pull_to_refresh);
        long t = SystemClock.uptimeMillis();
        // All events share one timestamp; the finger goes down at y 200.
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 200, 0));
        // Forty move events from y 220 to 1000 in steps of 20 drag the content 800 pixels down,
        // far enough to start a refresh on release.
        for (int y = 220; y <= 1000; y += 20) {
            ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 300, y, 0));
        }
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 300, 1000, 0));
        // Success needs the new title shown, the refresh finished and the content scrolled back to
        // the top, all reached only by stepping frames.
        assertTrue(runFrames(() -> String.join("|", AppRun.visibleTexts(home)).contains("夏季新品专场")
                && !ptr.isRefreshing() && ptr.getContentView().getTop() == 0, 15000));
        // One more second of looper time after the refresh, before the server is stopped.
        AppRun.runUntil(() -> false, 1000);

        // A second start paints the cached home while the server is down.
        server.stop();
        // A second launch with no server can only show the new title if the refreshed home was
        // kept on the device.
        FragmentActivity again = (FragmentActivity) AppRun.launch();
        View cached = home(again);
        assertTrue(shows(cached, "夏季新品专场"));
        // Painting from the cache must also keep the error view hidden.
        assertTrue(cached.findViewById(R.id.error_view).getVisibility() != View.VISIBLE);
    }

    @Test
    public void signingInFromHomeShowsTheReplyBadge() throws Exception {
        FragmentActivity main = (FragmentActivity) AppRun.launch();
        View home = home(main);
        // Before sign-in the home's buy area shows its no-published-request text.
        assertTrue(shows(home, "未发布采购"));
        // Tapping this area while signed out opens the login screen.
        AppRun.tap(home.findViewById(R.id.request_other));
        Activity login = AppRun.follow(main);
        assertTrue(login instanceof LoginActivity);
        signIn(login, "13800000001", "buyer123");
        // buyer 1's demand has two unread replies
        assertTrue(shows(home, "2个新接单"));
        // After sign-in the home asks the server for the reply count behind the badge.
        assertTrue(server.requests().contains("/pages/BuyUser/count.do"));
        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.navigation_tab);
        // The fourth bottom tab, index 3, must show its notify view within 5 seconds.
        assertTrue(AppRun.runUntil(() -> tabs.getChildAt(3).findViewById(
                com.bramerix.common.views.ViewIds.notify_view).isShown(), 5000));
    }

    @Test
    public void promotionFromHomeAdOpensProductDetail() throws Exception {
        FragmentActivity main = (FragmentActivity) AppRun.launch();
        View home = home(main);
        String ad = (String) server.store().ads.get(0).get("h1");
        assertTrue(shows(home, ad));
        AdapterView<?> list = (AdapterView<?>) home.findViewById(R.id.list);
        // getPositionForView returns an adapter position; subtracting the first visible position
        // turns it into a child index, so with position 2 and first visible 1 the tap goes to
        // child 1.
        int row = list.getPositionForView(findText(home, ad));
        AppRun.tap(list.getChildAt(row - list.getFirstVisiblePosition()));
        Activity promotion = AppRun.follow(main);
        // Tapping the ad row opens the promotion screen.
        assertTrue(promotion instanceof PromotionActivity);
        assertTrue(shows(promotion.getWindow().getDecorView(), ad));
        // the ad's link asks for the woven cloths only, newest first
        assertTrue(shows(promotion.getWindow().getDecorView(), "亚麻平纹衬衫布"));
        AdapterView<?> grid = (AdapterView<?>) promotion.findViewById(R.id.grid);
        int woven = 0;
        // Only ClothDetail items are counted, so other kinds of grid items are skipped, and each
        // cloth found must have the woven type.
        for (int i = 0; i < grid.getCount(); i++) {
            if (grid.getItemAtPosition(i) instanceof ClothDetail) {
                assertEquals("梭织", ((ClothDetail) grid.getItemAtPosition(i)).type);
                woven++;
            }
        }
        // The grid must hold exactly as many cloths as the store has of the woven type, no more
        // and no fewer.
        assertEquals(server.store().cloths.values().stream().filter(c -> "梭织".equals(c.get("type"))).count(), woven);
        AppRun.tap(grid.getChildAt(0));
        Activity detail = AppRun.follow(promotion);
        assertTrue(detail instanceof ProductDetailActivity);
        // The cloth passed to the detail screen in extra_data keeps the woven type.
        assertEquals("梭织", ((ClothDetail) detail.getIntent().getParcelableExtra("extra_data")).type);
    }

    private static View findText(View root, String text) {
        // Only a shown TextView matches, so hidden copies of the same text are passed over.
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().contains(text)) {
            return root;
        }
        // Depth-first: children are searched in order, and the first match in any branch is
        // returned.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when no shown TextView under the root contains the text.
        return null;
    }

    @Test
    public void discoverFeedTabsAndInlineFavourite() throws Exception {
        FragmentActivity main = (FragmentActivity) AppRun.launch();
        // The third bottom tab, index 2, opens the discover screen.
        AppRun.tap(((ViewGroup) main.findViewById(R.id.navigation_tab)).getChildAt(2));
        AppRun.runUntil(() -> false, 300);
        // The discover fragment is fetched once and reused for every later check in this test.
        Fragment explore = main.getSupportFragmentManager().findFragmentByTag("ExploreListFragment");
        // newest first
        assertTrue(AppRun.runUntil(() -> firstTitle(explore, "new").startsWith("金属拉链"), 10000));

        // hottest: the most viewed cloth comes first
        for (Map<String, Object> c : server.store().cloths.values()) {
            // Three click records for this title make it the most viewed cloth, so the hot tab
            // should sort it first.
            if ("全棉平纹衬衫布".equals(c.get("title"))) {
                for (int i = 0; i < 3; i++) {
                    server.store().clothUsers.add(new HashMap<>(Map.of("clothId", c.get("id"), "userId", "", "type", "click")));
                }
            }
        }
        ViewGroup indicator = (ViewGroup) explore.getView().findViewById(R.id.indicator);
        // Indicator child 2 selects the hot feed; its order comes from the click records just
        // added.
        AppRun.tap(indicator.getChildAt(2));
        assertTrue(AppRun.runUntil(() -> firstTitle(explore, "hot").startsWith("全棉平纹衬衫布"), 10000));

        // favourites need a signed-in user
        AppRun.tap(indicator.getChildAt(1));
        // Choosing the favourites tab while signed out opens the login screen instead.
        Activity login = AppRun.follow(main);
        assertTrue(login instanceof LoginActivity);
        signIn(login, "13800000001", "buyer123");

        // favouriting inline is stored by the server and shown on the row
        View row = ((ViewGroup) explore.getChildFragmentManager().findFragmentByTag("hot").getView()
                .findViewById(R.id.list)).getChildAt(0);
        // The first row of the hot feed is used for both taps below.
        TextView state = (TextView) row.findViewById(R.id.collect_text);
        AppRun.tap(row.findViewById(R.id.collect_btn));
        // The first tap must turn the row's label to the favourited text.
        assertTrue(AppRun.runUntil(() -> state.getText().toString().equals("已收藏"), 5000));
        // The server must now hold exactly one favourite record.
        assertEquals(1, server.store().clothUsers.stream().filter(r -> "favorite".equals(r.get("type"))).count());
        AppRun.tap(row.findViewById(R.id.collect_btn));
        // A second tap on the same button undoes the favourite, and the label returns to its plain
        // text.
        assertTrue(AppRun.runUntil(() -> state.getText().toString().equals("收藏"), 5000));
        // After the undo the server holds no favourite record at all.
        assertEquals(0, server.store().clothUsers.stream().filter(r -> "favorite".equals(r.get("type"))).count());

        // signed in, the favourites tab opens: this buyer follows no shop yet
        AppRun.tap(indicator.getChildAt(1));
        // Signed in, the favourites tab shows its empty-state text, since this buyer follows no
        // shop.
        assertTrue(shows(explore.getView(), "你还没有收藏店铺哦"));
    }

    /** The system ends the app on the discover tab: the screen it brings back shows the newest feed once, its tab marked. */
    @Test
    public void discoverTabComesBackWithOneFeed() throws Exception {
        // The newest feed must finish loading before state is saved, so a loaded screen is what
        // comes back.
        FragmentActivity main = (FragmentActivity) AppRun.launch();
        AppRun.tap(((ViewGroup) main.findViewById(R.id.navigation_tab)).getChildAt(2));
        AppRun.runUntil(() -> false, 300);
        assertTrue(AppRun.runUntil(() -> firstTitle(main.getSupportFragmentManager()
                .findFragmentByTag("ExploreListFragment"), "new").startsWith("金属拉链"), 10000));
        Bundle saved = new Bundle();
        // Calls the activity's own save step by reflection, filling the bundle as the system would
        // before ending the process.
        ReflectionHelpers.callInstanceMethod(Activity.class, main, "performSaveInstanceState",
                ReflectionHelpers.ClassParameter.from(Bundle.class, saved));
        // Models a new process before the activity is rebuilt from the saved bundle and the same
        // intent.
        AppRun.freshProcess();
        FragmentActivity again = Robolectric.buildActivity(main.getClass(), main.getIntent()).setup(saved).get();
        Fragment explore = again.getSupportFragmentManager().findFragmentByTag("ExploreListFragment");
        assertTrue(AppRun.runUntil(() -> firstTitle(explore, "new").startsWith("金属拉链"), 10000));
        // Counts child fragments tagged new; a restored fragment plus a newly added one would give
        // 2.
        int feeds = 0;
        for (Fragment f : explore.getChildFragmentManager().getFragments()) {
            feeds += f != null && "new".equals(f.getTag()) ? 1 : 0;
        }
        assertEquals(1, feeds);
        ViewGroup indicator = (ViewGroup) explore.getView().findViewById(R.id.indicator);
        // The first indicator tab's first child must be marked selected after the restore.
        assertTrue(((ViewGroup) indicator.getChildAt(0)).getChildAt(0).isSelected());
    }

    private static String firstTitle(Fragment explore, String tab) {
        Fragment feed = explore.getChildFragmentManager().findFragmentByTag(tab);
        // A missing feed, view or list yields null rather than an exception, so the caller's poll
        // can keep waiting.
        AdapterView<?> list = feed == null || feed.getView() == null ? null
                : (AdapterView<?>) feed.getView().findViewById(R.id.list);
        // Fewer than two items counts as not loaded and returns an empty string, which fails any
        // startsWith check, so the poll goes on.
        return list == null || list.getCount() < 2 ? "" : ((ClothDetail) list.getItemAtPosition(0)).title;
    }

    @Test
    public void bannerTheSliderMovedOnToOpensItsOwnPage() throws Exception {
        // with four banners, the slider builds its last page from the view of a page it has left
        for (String name : new String[] {"denim", "lace"}) {
            // Each new banner copies the first one and changes only its link, so the banners
            // differ by the name parameter.
            Map<String, Object> banner = new LinkedHashMap<>(server.store().banners.get(0));
            banner.put("link", server.baseUrl() + "page.html?name=" + name);
            server.store().banners.add(banner);
        }
        FragmentActivity main = (FragmentActivity) AppRun.launch();
        ViewPager pager = (ViewPager) home(main).findViewById(R.id.viewpager);
        // the pager's scroll moves on as the phone draws its frames
        assertTrue(AppRun.runUntil(() -> {
            // Pager scroll is advanced by hand on each poll, standing in for the frames a phone
            // draws.
            pager.computeScroll();
            // Index 3 is the last of the four pages; its scroll must reach three page widths, so a
            // 1080-wide pager ends at 3240.
            return pager.getCurrentItem() == 3 && pager.getScrollX() == 3 * pager.getWidth();
        }, 30000));
        View shown = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The child whose left edge equals the scroll offset is the page on screen; when
            // several match, the last one wins.
            shown = pager.getChildAt(i).getLeft() == pager.getScrollX() ? pager.getChildAt(i) : shown;
        }
        AppRun.tap(shown);
        WebView web = (WebView) AppRun.follow(main).findViewById(R.id.webView);
        // The page on screen must open the link of the last banner added, named lace.
        assertEquals(server.baseUrl() + "page.html?name=lace", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void bannerAndUserAgreementOpenWebPages() throws Exception {
        FragmentActivity main = (FragmentActivity) AppRun.launch();
        View home = home(main);
        String ad = (String) server.store().ads.get(0).get("h1");
        assertTrue(shows(home, ad));
        ViewGroup pager = (ViewGroup) home.findViewById(R.id.viewpager);
        // Banner pages are added only after loading, so the test waits for the pager to get a
        // child.
        assertTrue(AppRun.runUntil(() -> pager.getChildCount() > 0, 5000));
        AppRun.tap(pager.getChildAt(0));
        Activity web = AppRun.follow(main);
        assertTrue(web instanceof WebActivity);
        ShadowWebView shadow = shadowOf((WebView) web.findViewById(R.id.webView));
        // The web screen loads the first banner's link exactly.
        assertEquals(server.store().banners.get(0).get("link"), shadow.getLastLoadedUrl());
        // The served page at that link must contain the banner's name.
        assertTrue(pageAt(shadow.getLastLoadedUrl()).contains((String) server.store().banners.get(0).get("name")));
        // The web screen shows its loading text while the page loads.
        assertTrue(AppRun.visibleTexts(web.getWindow().getDecorView()).contains("加载中…"));
        // the app's server session goes into the WebView
        assertTrue(String.valueOf(CookieManager.getInstance().getCookie(server.baseUrl())).contains("JSESSIONID"));

        // Me tab → sign in → register → code → password step → user agreement
        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.navigation_tab);
        // The fourth bottom tab, index 3, holds the message area that leads to sign-in.
        AppRun.tap(tabs.getChildAt(3));
        AppRun.runUntil(() -> false, 300);
        AppRun.tap(main.findViewById(R.id.message_area));
        Activity login = AppRun.follow(main);
        AppRun.runUntil(() -> false, 500);
        AppRun.tap(login.findViewById(R.id.register));
        Activity one = AppRun.follow(login);
        ((EditText) one.findViewById(R.id.phone)).setText("13700000009");
        AppRun.tap(one.findViewById(R.id.submit));
        // Submitting the phone is followed by another screen only after the server answers, so the
        // test waits for a started activity.
        assertTrue(AppRun.runUntil(() -> shadowOf(one).peekNextStartedActivity() != null, 10000));
        Activity two = AppRun.follow(one);
        ((EditText) two.findViewById(R.id.code)).setText(server.codeFor("13700000009"));
        AppRun.tap(two.findViewById(R.id.submit));
        assertTrue(AppRun.runUntil(() -> shadowOf(two).peekNextStartedActivity() != null, 10000));
        Activity register = AppRun.follow(two);
        assertTrue(register instanceof RegisterActivity);
        // The protocol link on the register screen opens the user agreement.
        AppRun.tap(register.findViewById(R.id.protocol));
        Activity agreement = AppRun.follow(register);
        assertTrue(agreement instanceof WebActivity);
        String url = shadowOf((WebView) agreement.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals(server.baseUrl() + "/page.html?name=agreement", url);
        // The agreement page the server returns must contain the agreement title.
        assertTrue(pageAt(url).contains("用户协议"));
    }

    /** The page the backend replacement serves at a URL the WebView loads. */
    private static String pageAt(String url) throws Exception {
        // Fetches the URL directly from the backend, outside the WebView.
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        // Anything other than a 200 reply fails the test before the body is read.
        assertEquals(200, page.getResponseCode());
        // The whole body is decoded as UTF-8 so the Chinese text can be matched.
        return new String(page.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
