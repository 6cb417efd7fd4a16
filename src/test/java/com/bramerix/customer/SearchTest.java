/*
 * Drives the search flows end to end against a backend that is started before each test and
 * stopped after it. The flows are text search and its history, narrowing the shop list, image
 * search from the camera or gallery, and the fabric library by tags. Image search is also checked
 * after the app is brought back and after the search screen is recreated. The helpers fake an
 * installed camera, tap action-sheet buttons, open the shop list from the home footer, and find or
 * tap views by text. Results are checked by the texts on screen, by the search history store and
 * by the paths in the backend's request log.
 */
package com.bramerix.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bramerix.backend.BackendServer;
import com.bramerix.customer.db.SearchHistoryDao;
import com.bramerix.customer.ui.CommonFilterActivity;
import com.bramerix.customer.ui.CommonSearchResultActivity;
import com.bramerix.customer.ui.GlobalSearchActivity;
import com.bramerix.customer.ui.ProductSearchEntryActivity;
import com.bramerix.customer.ui.ShopListActivity;
import com.bramerix.customer.ui.ShopSearchEntryActivity;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** J7-J9: text search, image search and the fabric library by tags, from the home and stock tabs. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRun.startBackend();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Pretends an app that answers the action is installed (camera). */
    private static void install(String action, String pkg) {
        // Registered against a plain intent for the action, so the package manager resolves that
        // action to this app.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + ".Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(action), info);
    }

    /** Taps the button with the given index on the action sheet shown over the activity. */
    private static void pickFromSheet(Activity activity, int index) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // The sheet's buttons are found by id 101 + index, so index 0 is id 101, which the tests
        // use for the camera, and index 1 is id 102, the gallery. This waits up to 2000 for the
        // sheet to appear.
        AppRun.runUntil(() -> decor.findViewById(101 + index) != null, 2000);
        AppRun.tap(decor.findViewById(101 + index));
        // The condition never holds, so this only lets the tap's work run.
        AppRun.runUntil(() -> false, 200);
    }

    /** Launches the app and opens the shop list from the foot of the home list. */
    private static Activity openShopListFromHome() throws Exception {
        Activity main = AppRun.launch();
        // the title over the shop avatars at the foot of the home list, scrolled into sight
        assertTrue(AppRun.runUntil(() -> main.findViewById(R.id.image_container) != null, 10000));
        ViewGroup avatars = (ViewGroup) main.findViewById(R.id.image_container);
        // The home list sits in the fragment tagged HomeFragment.
        ListView home = (ListView) ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("HomeFragment")
                .getView().findViewById(R.id.list);
        assertTrue(AppRun.runUntil(() -> avatars.getChildCount() > 0, 10000));
        // Selecting the last row scrolls the footer with the avatars into view before its title is
        // tapped.
        home.setSelection(home.getCount() - 1);
        // The title is found through the avatars' parent, not the whole window.
        AppRun.tap(((View) avatars.getParent()).findViewById(R.id.title_view));
        return AppRun.follow(main);
    }

    /**
     * Matches on substrings, so a shorter key also finds longer titles that contain it.
     */
    private static boolean shows(Activity activity, String text) {
        for (String t : AppRun.visibleTexts(activity.getWindow().getDecorView())) {
            if (t.contains(text)) {
                return true;
            }
        }
        return false;
    }

    private static boolean clickText(View view, String text) {
        // Only a shown TextView whose whole text equals the key is tapped. The walk is
        // depth-first, and it stops at the first match.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            AppRun.tap(view);
            return true;
        }
        // The instanceof test runs on each pass, so a leaf view ends the loop at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void textSearchFindsProductsAndShopsAndKeepsHistory() throws Exception {
        Activity main = AppRun.launch();
        AppRun.tap(main.findViewById(R.id.text_search));
        Activity search = AppRun.follow(main);
        assertTrue(search instanceof GlobalSearchActivity);
        // hot keys from the server come up as chips
        assertTrue(AppRun.runUntil(() -> shows(search, "连衣裙"), 5000));

        // an empty search is not kept in the history
        AppRun.tap(search.findViewById(R.id.action0));
        // Reads the same history store that the search screen writes.
        SearchHistoryDao history = new SearchHistoryDao(search);
        // The tap with an empty box left the history empty.
        assertTrue(history.queryAll().isEmpty());
        // Drops whatever the empty search started, so the next follow returns the screen for the
        // keyed search.
        shadowOf(search).getNextStartedActivity();

        EditText key = (EditText) search.findViewById(R.id.search_key);
        key.setText("衬衫布");
        AppRun.tap(search.findViewById(R.id.action0));
        Activity result = AppRun.follow(search);
        assertTrue(result instanceof CommonSearchResultActivity);
        // Both shirting titles contain the key, but the silk dress fabric does not, so it must not
        // be listed.
        assertTrue(AppRun.runUntil(() -> shows(result, "全棉平纹衬衫布") && shows(result, "亚麻平纹衬衫布"), 10000));
        assertFalse(shows(result, "真丝提花连衣裙面料"));
        // The keyword just searched is read back as the first history entry.
        assertEquals("衬衫布", history.queryAll().get(0).keyword);

        // the history comes back when the box is emptied
        key.setText("");
        // The history rows fill this list once the box is cleared.
        ListView list = (ListView) search.findViewById(R.id.search_list);
        assertTrue(AppRun.runUntil(() -> AppRun.visibleTexts(list).contains("衬衫布"), 5000));

        // switch the type to shops and search by name
        AppRun.tap(search.findViewById(R.id.type_selecter));
        // The type picker's popup content is a list; row 1 switches the search to shops.
        ListView types = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(AppRun.runUntil(() -> types.getChildCount() > 1, 2000));
        AppRun.tap(types.getChildAt(1));
        key.setText("丝绸");
        AppRun.tap(search.findViewById(R.id.action0));
        Activity shops = AppRun.follow(search);
        assertTrue(shops instanceof ShopListActivity);
        assertTrue(AppRun.runUntil(() -> shows(shops, "苏州丝绸坊"), 10000));
        assertFalse(shows(shops, "广州锦绣面料行"));
        // The shop search also requested a shop's goods list.
        assertTrue(server.requests().contains("/pages/Cloth/listByUserId.do"));
    }

    @Test
    public void shopListFromHomeIsNarrowedThroughShopSearchEntry() throws Exception {
        Activity shops = openShopListFromHome();
        assertTrue(shops instanceof ShopListActivity);
        // the recommended shops, without a key
        assertTrue(AppRun.runUntil(() -> shows(shops, "苏州丝绸坊") && shows(shops, "广州锦绣面料行"), 10000));

        // an empty key is refused
        AppRun.tap(shops.findViewById(R.id.search_area));
        // The entry screen runs as its own controller, and it is closed back onto the shop list
        // before that list is checked.
        ActivityController<? extends Activity> entry = AppRun.open(shops);
        assertTrue(entry.get() instanceof ShopSearchEntryActivity);
        AppRun.tap(entry.get().findViewById(R.id.action0));
        AppRun.close(shops, entry);
        // The refusal shows as this exact toast.
        assertEquals("无法获取搜索关键词…", ShadowToast.getTextOfLatestToast());

        AppRun.tap(shops.findViewById(R.id.search_area));
        entry = AppRun.open(shops);
        ((EditText) entry.get().findViewById(R.id.search_key)).setText("锦绣");
        AppRun.tap(entry.get().findViewById(R.id.action0));
        AppRun.close(shops, entry);
        assertTrue(AppRun.runUntil(() -> shows(shops, "广州锦绣面料行") && !shows(shops, "苏州丝绸坊"), 10000));
        // A narrowed shop search also saves its key in the shared history.
        assertEquals("锦绣", new SearchHistoryDao(shops).queryAll().get(0).keyword);
    }

    /** The server fails on one shop's goods: the recommended and the searched shops are listed all the same. */
    @Test
    public void shopsAreListedWhenOneShopsGoodsFail() throws Exception {
        // The store is changed while holding the server's lock, so the edit cannot interleave with
        // code that locks the same object.
        synchronized (server) {
            String silk = server.store().userByName("13900000003").get("id").toString();
            for (Map<String, Object> c : server.store().cloths.values()) {
                if (silk.equals(c.get("userId"))) {
                    // Every cloth owned by this shop is changed, so the whole goods list fails for
                    // that shop, not just one item.
                    c.put("tag", 0); // a record the server can't serve: its goods list answers 500
                }
            }
        }
        Activity shops = openShopListFromHome();
        // The failing shop is still listed among the recommended shops.
        assertTrue(AppRun.runUntil(() -> shows(shops, "苏州丝绸坊") && shows(shops, "广州锦绣面料行"), 10000));

        AppRun.tap(shops.findViewById(R.id.search_area));
        ActivityController<? extends Activity> entry = AppRun.open(shops);
        ((EditText) entry.get().findViewById(R.id.search_key)).setText("丝绸");
        AppRun.tap(entry.get().findViewById(R.id.action0));
        AppRun.close(shops, entry);
        // It is still found by name search, and the other shop is filtered out.
        assertTrue(AppRun.runUntil(() -> shows(shops, "苏州丝绸坊") && !shows(shops, "广州锦绣面料行"), 10000));
    }

    @Test
    public void imageSearchFromHomeUploadsThePhotoAndShowsTheAnswer() throws Exception {
        ComponentName gallery = new ComponentName("com.android.gallery", "com.android.gallery.Main");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(gallery);
        IntentFilter picks = new IntentFilter(Intent.ACTION_PICK);
        picks.addCategory(Intent.CATEGORY_DEFAULT);
        picks.addDataScheme("content");
        // Together with the activity above, this lets a pick intent for content data resolve to a
        // gallery.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(gallery, picks);
        install(MediaStore.ACTION_IMAGE_CAPTURE, "com.android.camera");
        Activity main = AppRun.launch();

        // the gallery answers with a picture that isn't there
        AppRun.tap(main.findViewById(R.id.image_search));
        pickFromSheet(main, 1);
        Intent pick = shadowOf(main).getNextStartedActivity();
        // The file is never written, so the picked uri points at nothing.
        File missing = new File(main.getCacheDir(), "gone.png");
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(missing)));
        AppRun.runUntil(() -> false, 300);
        // An unreadable pick shows this toast and starts no result screen.
        assertEquals("搜索图片异常", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(main).getNextStartedActivity() == null);

        // the camera photographs a cloth: the photo is uploaded, and the result shows what the server answered
        AppRun.tap(main.findViewById(R.id.image_search));
        pickFromSheet(main, 0);
        Intent capture = shadowOf(main).getNextStartedActivity();
        // The camera would write its photo to this uri; the test writes a seed image there itself.
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            out.write(server.store().files.get("/upload/seed/cloth3.png"));
        }
        // The result carries no data, since the photo is already at the output path.
        shadowOf(main).receiveResult(capture, Activity.RESULT_OK, null);
        Activity result = AppRun.follow(main);
        assertTrue(result instanceof CommonSearchResultActivity);
        assertTrue(AppRun.runUntil(() -> server.requests().contains("/pages/Cloth/search.do"), 10000));
        String upload = null;
        // Leaves the last stored path that lies outside the seed folder, which is the uploaded
        // photo; if several such paths exist, iteration order decides which one is kept.
        for (String path : server.store().files.keySet()) {
            upload = path.startsWith("/upload/seed/") ? upload : path;
        }
        assertTrue(upload != null);
        List<String> answered = new ArrayList<>();
        // Asks the search endpoint directly with the uploaded image, so the expected titles are
        // whatever the server answers.
        URL page = new URL(server.baseUrl() + "pages/Cloth/search.do?pageSize=20&imgUrl=" + upload);
        try (Reader in = new InputStreamReader(page.openStream(), StandardCharsets.UTF_8)) {
            // The reply is read as page.result, a list of items, each with a title.
            for (Object c : (List<?>) ((Map<?, ?>) new Gson().fromJson(in, Map.class).get("page")).get("result")) {
                answered.add((String) ((Map<?, ?>) c).get("title"));
            }
        }
        // The top answer must show on the result screen.
        assertTrue(AppRun.runUntil(() -> shows(result, answered.get(0)), 10000));
        for (Map<String, Object> c : server.store().cloths.values()) {
            // Any cloth the server did not answer with must not be shown.
            assertTrue(answered.contains(c.get("title")) || !shows(result, (String) c.get("title")));
        }
    }

    /** The system ends the app while the camera runs: the screen it brings back still searches the photo taken. */
    @Test
    public void photoFromHomeIsSearchedAfterTheAppCameBack() throws Exception {
        install(MediaStore.ACTION_IMAGE_CAPTURE, "com.android.camera");
        Activity main = AppRun.launch();
        AppRun.tap(main.findViewById(R.id.image_search));
        pickFromSheet(main, 0);
        // Kept with its request code, so the same code can be given back to the rebuilt activity.
        ShadowActivity.IntentForResult capture = shadowOf(main).getNextStartedActivityForResult();
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            out.write(server.store().files.get("/upload/seed/cloth3.png"));
        }
        Bundle saved = new Bundle();
        // Saves state through the activity's own save path into this bundle, as the system does
        // before ending a process.
        ReflectionHelpers.callInstanceMethod(Activity.class, main, "performSaveInstanceState",
                ReflectionHelpers.ClassParameter.from(Bundle.class, saved));
        AppRun.freshProcess();
        // Rebuilt from the same intent and the saved bundle, so only what was saved can carry the
        // photo's path.
        Activity again = Robolectric.buildActivity(main.getClass(), main.getIntent()).setup(saved).get();
        AppRun.runUntil(() -> false, 300);
        // The camera result arrives under the original request code.
        shadowOf(again).callOnActivityResult(capture.requestCode, Activity.RESULT_OK, null);
        Activity result = AppRun.follow(again);
        assertTrue(result instanceof CommonSearchResultActivity);
        assertTrue(AppRun.runUntil(() -> server.requests().contains("/pages/Cloth/search.do"), 10000));
    }

    @Test
    public void photoFromTheSearchScreenIsSearchedAfterTheScreenWasMadeAgain() throws Exception {
        install(MediaStore.ACTION_IMAGE_CAPTURE, "com.android.camera");
        Activity main = AppRun.launch();
        AppRun.tap(main.findViewById(R.id.text_search));
        ActivityController<? extends Activity> search = AppRun.open(main);
        assertTrue(search.get() instanceof GlobalSearchActivity);
        AppRun.tap(search.get().findViewById(R.id.image_search));
        pickFromSheet(search.get(), 0);
        // The intent is taken before recreation, so its output path stays known to the test.
        Intent capture = shadowOf(search.get()).getNextStartedActivity();
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            out.write(server.store().files.get("/upload/seed/cloth3.png"));
        }
        // the phone is turned while the camera is up: the search screen is made again, then gets the photo
        search.recreate();
        // Request code 1 is the code the search screen's capture is expected to use; the result
        // goes to the recreated instance.
        shadowOf(search.get()).callOnActivityResult(1, Activity.RESULT_OK, null);
        Activity result = AppRun.follow(search.get());
        assertTrue(result instanceof CommonSearchResultActivity);
        // The recreated screen still passed on the photo path that was handed to the camera.
        assertEquals(output.getPath(), result.getIntent().getStringExtra("extra_file"));
    }

    @Test
    public void fabricLibraryByTagsRefinedByFilterAndKeyword() throws Exception {
        Activity main = AppRun.launch();
        // Child 1 of the bottom bar is the stock tab.
        AppRun.tap(((ViewGroup) main.findViewById(R.id.navigation_tab)).getChildAt(1));
        assertTrue(AppRun.runUntil(() -> shows(main, "亚麻"), 10000));

        // the first tag of each group is chosen: 梭织 / 棉, 平纹, 衬衫
        AppRun.tap(main.findViewById(R.id.publish));
        // The tags chosen by default open the result screen.
        Activity result = AppRun.follow(main);
        assertTrue(result instanceof CommonSearchResultActivity);
        assertTrue(AppRun.runUntil(() -> shows(result, "全棉平纹衬衫布"), 10000));
        assertFalse(shows(result, "亚麻平纹衬衫布"));
        // The heading lists the chosen tags in order.
        assertTrue(shows(result, "在“梭织、棉、平纹、衬衫”类别下有以下结果"));

        // refined: 亚麻 instead of 棉
        AppRun.tap(result.findViewById(R.id.action0));
        ActivityController<? extends Activity> filter = AppRun.open(result);
        assertTrue(filter.get() instanceof CommonFilterActivity);
        assertTrue(AppRun.runUntil(() -> shows(filter.get(), "亚麻"), 10000));
        // Taps the chip whose text is exactly this tag, replacing the first tag of its group.
        clickText(filter.get().getWindow().getDecorView(), "亚麻");
        AppRun.tap(filter.get().findViewById(R.id.submit));
        AppRun.close(result, filter);
        // The result list reloads with the refined tags.
        assertTrue(AppRun.runUntil(() -> shows(result, "亚麻平纹衬衫布") && !shows(result, "全棉平纹衬衫布"), 10000));

        // a keyword picked from the suggestions replaces the tags
        AppRun.tap(result.findViewById(R.id.search_key));
        ActivityController<? extends Activity> entry = AppRun.open(result);
        assertTrue(entry.get() instanceof ProductSearchEntryActivity);
        ((EditText) entry.get().findViewById(R.id.search_key)).setText("真丝");
        ListView suggestions = (ListView) entry.get().findViewById(R.id.search_list);
        assertTrue(AppRun.runUntil(() -> AppRun.visibleTexts(suggestions).contains("真丝提花连衣裙面料"), 5000));
        // The position among the list's visible texts is used as the child index, which holds
        // while each row shows one text.
        int at = AppRun.visibleTexts(suggestions).indexOf("真丝提花连衣裙面料");
        AppRun.tap(suggestions.getChildAt(at));
        AppRun.close(result, entry);
        // The picked suggestion replaces the tag search, so the linen item from the refined tags
        // is gone.
        assertTrue(AppRun.runUntil(() -> shows(result, "真丝提花连衣裙面料") && !shows(result, "亚麻平纹衬衫布"), 10000));
    }
}
