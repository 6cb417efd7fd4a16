package com.bramerix.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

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

    /** Pretends an app that answers the action is installed (camera, gallery). */
    private static void install(String action, String pkg) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + ".Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(action), info);
    }

    /** Taps the button with the given index on the action sheet shown over the activity. */
    private static void pickFromSheet(Activity activity, int index) throws Exception {
        View decor = activity.getWindow().getDecorView();
        AppRun.runUntil(() -> decor.findViewById(101 + index) != null, 2000);
        decor.findViewById(101 + index).performClick();
        AppRun.runUntil(() -> false, 200);
    }

    private static boolean shows(Activity activity, String text) {
        for (String t : AppRun.visibleTexts(activity.getWindow().getDecorView())) {
            if (t.contains(text)) {
                return true;
            }
        }
        return false;
    }

    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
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
        main.findViewById(R.id.text_search).performClick();
        Activity search = AppRun.follow(main);
        assertTrue(search instanceof GlobalSearchActivity);
        // hot keys from the server come up as chips
        assertTrue(AppRun.runUntil(() -> shows(search, "连衣裙"), 5000));

        // an empty search is not kept in the history
        search.findViewById(R.id.action0).performClick();
        SearchHistoryDao history = new SearchHistoryDao(search);
        assertTrue(history.queryAll().isEmpty());
        shadowOf(search).getNextStartedActivity();

        EditText key = (EditText) search.findViewById(R.id.search_key);
        key.setText("衬衫布");
        search.findViewById(R.id.action0).performClick();
        Activity result = AppRun.follow(search);
        assertTrue(result instanceof CommonSearchResultActivity);
        assertTrue(AppRun.runUntil(() -> shows(result, "全棉平纹衬衫布") && shows(result, "亚麻平纹衬衫布"), 10000));
        assertFalse(shows(result, "真丝提花连衣裙面料"));
        assertEquals("衬衫布", history.queryAll().get(0).keyword);

        // the history comes back when the box is emptied
        key.setText("");
        ListView list = (ListView) search.findViewById(R.id.search_list);
        assertTrue(AppRun.runUntil(() -> AppRun.visibleTexts(list).contains("衬衫布"), 5000));

        // switch the type to shops and search by name
        search.findViewById(R.id.type_selecter).performClick();
        ListView types = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        types.performItemClick(null, 1, 1);
        key.setText("丝绸");
        search.findViewById(R.id.action0).performClick();
        Activity shops = AppRun.follow(search);
        assertTrue(shops instanceof ShopListActivity);
        assertTrue(AppRun.runUntil(() -> shows(shops, "苏州丝绸坊"), 10000));
        assertFalse(shows(shops, "广州锦绣面料行"));
        assertTrue(server.requests().contains("/pages/Cloth/listByUserId.do"));
    }

    @Test
    public void shopListFromHomeIsNarrowedThroughShopSearchEntry() throws Exception {
        Activity main = AppRun.launch();
        // the title over the shop avatars at the foot of the home list
        assertTrue(AppRun.runUntil(() -> main.findViewById(R.id.image_container) != null, 10000));
        ((View) main.findViewById(R.id.image_container).getParent()).findViewById(R.id.title_view).performClick();
        Activity shops = AppRun.follow(main);
        assertTrue(shops instanceof ShopListActivity);
        // the recommended shops, without a key
        assertTrue(AppRun.runUntil(() -> shows(shops, "苏州丝绸坊") && shows(shops, "广州锦绣面料行"), 10000));

        // an empty key is refused
        shops.findViewById(R.id.search_area).performClick();
        ActivityController<? extends Activity> entry = AppRun.open(shops);
        assertTrue(entry.get() instanceof ShopSearchEntryActivity);
        entry.get().findViewById(R.id.action0).performClick();
        AppRun.close(shops, entry);
        assertEquals("无法获取搜索关键词…", ShadowToast.getTextOfLatestToast());

        shops.findViewById(R.id.search_area).performClick();
        entry = AppRun.open(shops);
        ((EditText) entry.get().findViewById(R.id.search_key)).setText("锦绣");
        entry.get().findViewById(R.id.action0).performClick();
        AppRun.close(shops, entry);
        assertTrue(AppRun.runUntil(() -> shows(shops, "广州锦绣面料行") && !shows(shops, "苏州丝绸坊"), 10000));
        assertEquals("锦绣", new SearchHistoryDao(shops).queryAll().get(0).keyword);
    }

    @Test
    public void imageSearchFromHomeFindsTheClothOfThatColour() throws Exception {
        install(Intent.ACTION_PICK, "com.android.gallery");
        install(MediaStore.ACTION_IMAGE_CAPTURE, "com.android.camera");
        Activity main = AppRun.launch();

        // the gallery answers with a picture that isn't there
        main.findViewById(R.id.image_search).performClick();
        pickFromSheet(main, 1);
        Intent pick = shadowOf(main).getNextStartedActivity();
        File missing = new File(main.getCacheDir(), "gone.png");
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(missing)));
        AppRun.runUntil(() -> false, 300);
        assertEquals("搜索图片异常", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(main).getNextStartedActivity() == null);

        // the camera photographs the green cloth
        main.findViewById(R.id.image_search).performClick();
        pickFromSheet(main, 0);
        Intent capture = shadowOf(main).getNextStartedActivity();
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            out.write(server.store().files.get("/upload/seed/cloth3.png"));
        }
        shadowOf(main).receiveResult(capture, Activity.RESULT_OK, null);
        Activity result = AppRun.follow(main);
        assertTrue(result instanceof CommonSearchResultActivity);
        assertTrue(AppRun.runUntil(() -> shows(result, "莫代尔针织T恤布"), 10000));
        assertFalse(shows(result, "全棉平纹衬衫布"));
    }

    @Test
    public void fabricLibraryByTagsRefinedByFilterAndKeyword() throws Exception {
        Activity main = AppRun.launch();
        ((ViewGroup) main.findViewById(R.id.navigation_tab)).getChildAt(1).performClick();
        assertTrue(AppRun.runUntil(() -> shows(main, "亚麻"), 10000));

        // the first tag of each group is chosen: 梭织 / 棉, 平纹, 衬衫
        main.findViewById(R.id.publish).performClick();
        Activity result = AppRun.follow(main);
        assertTrue(result instanceof CommonSearchResultActivity);
        assertTrue(AppRun.runUntil(() -> shows(result, "全棉平纹衬衫布"), 10000));
        assertFalse(shows(result, "亚麻平纹衬衫布"));
        assertTrue(shows(result, "在“梭织、棉、平纹、衬衫”类别下有以下结果"));

        // refined: 亚麻 instead of 棉
        result.findViewById(R.id.action0).performClick();
        ActivityController<? extends Activity> filter = AppRun.open(result);
        assertTrue(filter.get() instanceof CommonFilterActivity);
        assertTrue(AppRun.runUntil(() -> shows(filter.get(), "亚麻"), 10000));
        clickText(filter.get().getWindow().getDecorView(), "亚麻");
        filter.get().findViewById(R.id.submit).performClick();
        AppRun.close(result, filter);
        assertTrue(AppRun.runUntil(() -> shows(result, "亚麻平纹衬衫布") && !shows(result, "全棉平纹衬衫布"), 10000));

        // a keyword picked from the suggestions replaces the tags
        result.findViewById(R.id.search_key).performClick();
        ActivityController<? extends Activity> entry = AppRun.open(result);
        assertTrue(entry.get() instanceof ProductSearchEntryActivity);
        ((EditText) entry.get().findViewById(R.id.search_key)).setText("真丝");
        ListView suggestions = (ListView) entry.get().findViewById(R.id.search_list);
        assertTrue(AppRun.runUntil(() -> AppRun.visibleTexts(suggestions).contains("真丝提花连衣裙面料"), 5000));
        int at = AppRun.visibleTexts(suggestions).indexOf("真丝提花连衣裙面料");
        suggestions.performItemClick(suggestions.getChildAt(at), at, at);
        AppRun.close(result, entry);
        assertTrue(AppRun.runUntil(() -> shows(result, "真丝提花连衣裙面料") && !shows(result, "亚麻平纹衬衫布"), 10000));
    }
}
