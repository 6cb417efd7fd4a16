package com.bramerix.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bramerix.backend.BackendServer;
import com.bramerix.backend.BackendStore;
import com.bramerix.customer.ui.ChatActivity;
import com.bramerix.customer.ui.DemandSearchResultActivity;
import com.bramerix.customer.ui.FindGoodsActivity;
import com.bramerix.customer.ui.demand.AllDemandFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/** J14-J16: publish, manage and browse demands (求购), from the app's start against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class DemandTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRun.startBackend();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Brings up the activity the given one started last, as the system would (with the intent parceled). */
    private static Activity follow(Activity from) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, started);
        Parcel parcel = Parcel.obtain();
        started.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent next = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        try {
            opened.add(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup());
            return opened.get(opened.size() - 1).get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    /** Destroys the screens that have finished, as the system does (they stay subscribed till then). */
    private static void destroyFinished() {
        for (ActivityController<? extends Activity> c : opened) {
            if (c.get().isFinishing() && !c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
    }

    /** The shown view whose text equals text, or null. */
    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** Hands the finished activity's result back to the one that started it, as the system does. */
    private static void giveBack(Activity to, Activity finished) {
        assertTrue(finished.isFinishing());
        shadowOf(to).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
    }

    /** Refines the results to the accessories' buttons in the filter screen, which gives its answer back. */
    private static void filterToButtons(Activity results) throws Exception {
        AppRun.tap(results.findViewById(R.id.action0));
        Activity refine = follow(results);
        AppRun.runUntil(() -> find(root(refine), "衬衫") != null, 5000);
        AppRun.runUntil(() -> false, 1500); // the cached tags, then the served ones
        click(refine, "辅料");
        click(refine, "纽扣");
        AppRun.runUntil(() -> find(root(refine), "树脂") != null, 5000);
        AppRun.tap(refine.findViewById(R.id.submit));
        giveBack(results, refine);
    }

    private static void click(Activity a, String text) {
        View v = find(root(a), text);
        assertNotNull(text + " not shown in " + AppRun.visibleTexts(root(a)), v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        AppRun.tap(v);
    }

    /** Clicks publish (its listener drops clicks less than a second apart) and returns the toast. */
    private static String publish(Activity find) throws Exception {
        Thread.sleep(1100);
        ShadowToast.reset();
        AppRun.tap(find.findViewById(R.id.publish));
        AppRun.runUntil(() -> ShadowToast.getTextOfLatestToast() != null, 3000);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void publishDemandFromHome() throws Exception {
        System.setProperty("bramerix.latitude", "30.25");
        System.setProperty("bramerix.longitude", "120.16");
        // The microphone: a 440 Hz square tone (loudness 8001, recorder level 8001 % 5 = 1), delivered in real time.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                try {
                    Thread.sleep(size / 16);
                } catch (InterruptedException e) {
                    return 0;
                }
                for (int i = 0; i < size; i++) {
                    data[offset + i] = (short) (Math.sin(i * 2 * Math.PI * 440 / 16000) < 0 ? -8001 : 8001);
                }
                return size;
            }
        });
        Activity main = AppRun.launch();
        assertTrue(AppRun.runUntil(() -> main.findViewById(R.id.request_cloth) != null, 10000));
        AppRun.tap(main.findViewById(R.id.request_cloth));
        FindGoodsActivity find = (FindGoodsActivity) follow(main);
        assertEquals(find.getString(R.string.toast_no_demand_images), publish(find));

        // Photos: two from the gallery (the picker's answer given as the system would); the first is matched at once.
        File dir = find.getCacheDir();
        ArrayList<String> photos = new ArrayList<>();
        for (String name : new String[] {"cloth1", "cloth2"}) {
            File f = new File(dir, name + ".png");
            Files.write(f.toPath(), server.store().files.get("/upload/seed/" + name + ".png"));
            photos.add(f.getAbsolutePath());
        }
        AppRun.tap(find.findViewById(R.id.add_btn));
        AppRun.runUntil(() -> find(root(find), "从图库选择") != null, 2000);
        click(find, "从图库选择");
        Intent picker = shadowOf(find).getNextStartedActivity();
        assertEquals(MultiImageSelectorActivity.class.getName(), picker.getComponent().getClassName());
        shadowOf(find).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", photos));
        assertTrue(AppRun.runUntil(() -> server.requests().contains("/pages/Cloth/search.do"), 10000));
        // The second photo is looked at in the viewer and removed there.
        ViewGroup images = (ViewGroup) find.findViewById(R.id.history_container);
        AppRun.tap(images.getChildAt(1));
        Activity viewer = follow(find);
        AppRun.tap(root(viewer).findViewById(R.id.action_right_image));
        AppRun.tap(root(viewer).findViewById(R.id.action_left));
        giveBack(find, viewer);
        assertEquals(1, images.getChildCount() - 1);

        assertEquals("请选择采购类型", publish(find));
        AppRun.tap(find.findViewById(R.id.description));
        Activity tags = follow(find);
        AppRun.runUntil(() -> find(root(tags), "衬衫") != null, 5000);
        for (String tag : new String[] {"棉", "平纹", "衬衫"}) {
            click(tags, tag);
        }
        click(tags, "提交");
        giveBack(find, tags);

        assertEquals("请填写面料名称", publish(find));
        ((EditText) find.findViewById(R.id.goods_name)).setText("白色全棉府绸");
        assertEquals("采购数量不为空", publish(find));
        ((EditText) find.findViewById(R.id.qty)).setText("3000000000");
        assertEquals("数据不合法", publish(find));
        ((EditText) find.findViewById(R.id.qty)).setText("800");
        ((EditText) find.findViewById(R.id.needs_phone)).setText("12345");
        assertEquals(find.getString(R.string.toast_phone_not_valid), publish(find));
        ((EditText) find.findViewById(R.id.needs_phone)).setText("13800000001");

        // Unit from the popup, and a voice note held for two seconds.
        AppRun.tap(find.findViewById(R.id.cloth_unit_area));
        ListView units = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        shadowOf(Looper.getMainLooper()).idle();
        AppRun.tap(units.getChildAt(1));
        ViewGroup voice = (ViewGroup) find.findViewById(R.id.voice_content_holder);
        long down = SystemClock.uptimeMillis();
        AppRun.touch(voice.getChildAt(0), MotionEvent.ACTION_DOWN, down);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
        ImageView recorder = (ImageView) find.findViewById(R.id.recorder);
        for (int i = 0; i < 100 && recorder.getDrawable().getLevel() != 1; i++) {
            Thread.sleep(50); // still held: the recorder shows its level every 500 ms of real time
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, recorder.getDrawable().getLevel());
        AppRun.touch(voice.getChildAt(0), MotionEvent.ACTION_UP, down);
        // the held seconds, counted on the main looper
        assertTrue(AppRun.runUntil(() -> AppRun.visibleTexts(voice).contains("2\"")
                || AppRun.visibleTexts(voice).contains("3\""), 10000));
        int held = AppRun.visibleTexts(voice).contains("2\"") ? 2 : 3;

        // Not signed in: publish asks for a login, and after it the demand goes out.
        Thread.sleep(1100);
        AppRun.tap(find.findViewById(R.id.publish));
        Activity login = follow(find);
        assertEquals("13800000001", ((EditText) login.findViewById(R.id.phone)).getText().toString());
        ((EditText) login.findViewById(R.id.password)).setText("buyer123");
        AppRun.tap(login.findViewById(R.id.login));
        assertTrue(AppRun.runUntil(find::isFinishing, 15000));
        // The server turns the first send away (session expired): the row fails, and after the
        // app has signed in again it is sent once more from the list.
        server.expireNextRequest();
        long logins = server.requests().stream().filter("/pages/User/login.do"::equals).count();
        Activity list = follow(find);
        destroyFinished();
        assertTrue(AppRun.runUntil(() -> list.findViewById(R.id.retry) != null
                && server.requests().stream().filter("/pages/User/login.do"::equals).count() > logins, 15000));
        AppRun.runUntil(() -> false, 500);
        AppRun.tap(list.findViewById(R.id.retry));
        assertTrue(AppRun.runUntil(() -> server.store().buys.values().stream()
                .anyMatch(b -> "白色全棉府绸".equals(b.get("title"))), 15000));
        Map<String, Object> buy = server.store().buys.values().stream()
                .filter(b -> "白色全棉府绸".equals(b.get("title"))).findFirst().get();
        assertEquals(800, buy.get("num"));
        assertEquals("千克", buy.get("numUnit"));
        assertEquals("13800000001", buy.get("tel"));
        assertEquals(held, buy.get("voiceTime"));
        byte[] mp3 = server.store().files.get(buy.get("voiceUrl"));
        assertTrue((mp3[0] & 0xFF) == 0xFF || new String(mp3, 0, 3).equals("ID3"));
        assertEquals(1, ((String) buy.get("imgUrl")).split(",").length);
        assertTrue(AppRun.runUntil(() -> find(root(list), "采购 800 千克") != null, 10000));
        try (Cursor c = SQLiteDatabase.openDatabase(find.getDatabasePath("bramerix_cache").getPath(), null, 0)
                .rawQuery("select clothId from demand_cache where title = ?", new String[] {"白色全棉府绸"})) {
            assertTrue(c.moveToFirst());
            assertEquals(buy.get("id"), c.getString(0));
        }

        // Edited from its row: the new quantity goes out as an update and shows in the list.
        ListView rows = (ListView) list.findViewById(R.id.list);
        AppRun.tap(row(rows, "采购 800 千克").findViewById(R.id.action_edit));
        Activity edit = follow(list);
        ((EditText) edit.findViewById(R.id.qty)).setText("900");
        Thread.sleep(1100);
        AppRun.tap(edit.findViewById(R.id.publish));
        assertTrue(AppRun.runUntil(edit::isFinishing, 10000));
        assertEquals(900, buy.get("num"));
        giveBack(list, edit);
        assertTrue(AppRun.runUntil(() -> row(rows, "采购 900 千克") != null, 10000));
        // Opened again and deleted from the form.
        AppRun.tap(row(rows, "采购 900 千克").findViewById(R.id.action_edit));
        Activity form = follow(list);
        AppRun.tap(form.findViewById(R.id.delete));
        AppRun.tap(((android.app.Dialog) ShadowDialog.getLatestDialog()).findViewById(android.R.id.button1));
        assertTrue(AppRun.runUntil(form::isFinishing, 10000));
        assertTrue(!server.store().buys.containsKey((String) buy.get("id")));
        assertTrue(AppRun.runUntil(() -> row(rows, "采购 900 千克") == null, 10000));
    }

    /** Signs in through the app's own LoginActivity, started from the given activity. */
    private static void signIn(Activity from, String phone, String password) throws Exception {
        Activity login = follow(from);
        ((EditText) login.findViewById(R.id.phone)).setText(phone);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        AppRun.tap(login.findViewById(R.id.login));
        assertTrue(AppRun.runUntil(login::isFinishing, 15000));
    }

    private static View row(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Taps the list row that shows text, as a finger on the row would. */
    private static void clickRow(Activity a, String text) {
        View v = find(root(a), text);
        assertNotNull(text + " not shown in " + AppRun.visibleTexts(root(a)), v);
        while (!(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        AppRun.tap(v);
    }

    @Test
    public void manageMyDemandsAndReadReplies() throws Exception {
        Map<String, Object> shirt = server.store().buys.values().iterator().next();
        Map<String, Object> knit = server.store().buys.values().stream()
                .filter(b -> "求购针织T恤布".equals(b.get("title"))).findFirst().get();
        knit.put("status", -2);
        Activity demands = openMyDemands();
        ListView list = (ListView) demands.findViewById(R.id.list);
        assertTrue(AppRun.runUntil(() -> row(list, "采购 500 米") != null, 10000));
        assertEquals("2", ((TextView) row(list, "采购 500 米").findViewById(R.id.nums)).getText().toString());

        // Found, then renewed.
        AppRun.tap(row(list, "采购 500 米").findViewById(R.id.action_status));
        assertTrue(AppRun.runUntil(() -> Integer.valueOf(2).equals(shirt.get("status")), 10000));
        assertTrue(AppRun.runUntil(() -> find(row(list, "采购 500 米"), "继续找") != null, 10000));
        AppRun.tap(row(list, "采购 500 米").findViewById(R.id.action_status));
        assertTrue(AppRun.runUntil(() -> Integer.valueOf(1).equals(shirt.get("status")), 10000));

        // The owner reads the replies; they are marked read on the server.
        clickRow(demands, "采购 500 米");
        Activity detail = follow(demands);
        assertTrue(AppRun.runUntil(() -> find(root(detail), "2个商家接单") != null, 10000));
        assertTrue(server.requests().contains("/pages/BuyUserView/list.do"));
        assertTrue(AppRun.runUntil(() -> server.store().buyUsers.stream()
                .allMatch(r -> !shirt.get("id").equals(r.get("buyId")) || Integer.valueOf(1).equals(r.get("isView"))), 10000));
        assertTrue(server.requests().contains("/pages/BuyUserView/getReplyers.do"));

        // A demand the admin removed opens the delete screen, which deletes it.
        clickRow(demands, "采购 1000 米");
        Activity delete = follow(demands);
        AppRun.tap(delete.findViewById(R.id.delete));
        assertTrue(AppRun.runUntil(delete::isFinishing, 10000));
        assertTrue(!server.store().buys.containsKey((String) knit.get("id")));

        // Renewed (put on top again). Its answer makes the list auto-refresh, an animation the looper
        // can't finish under Robolectric, so only the server is watched from here on.
        String topped = (String) shirt.get("topTimeString");
        AppRun.runUntil(() -> find(row(list, "采购 500 米"), "已找到") != null, 10000);
        AppRun.tap(row(list, "采购 500 米").findViewById(R.id.action_renew));
        assertToppedAgain(shirt, topped);
    }

    /** The buyer's own demands, opened from the Me tab after signing in as the buyer. */
    private Activity openMyDemands() throws Exception {
        Activity main = AppRun.launch();
        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.navigation_tab);
        AppRun.tap(tabs.getChildAt(3));
        AppRun.runUntil(() -> false, 300);
        AppRun.tap(main.findViewById(R.id.my_demand_area));
        signIn(main, "13800000001", "buyer123");
        AppRun.tap(main.findViewById(R.id.my_demand_area));
        return follow(main);
    }

    /** Waits up to 10 s for the server to give the demand a new top time. */
    private static void assertToppedAgain(Map<String, Object> demand, String topped) throws Exception {
        for (int i = 0; i < 100 && topped.equals(demand.get("topTimeString")); i++) {
            Thread.sleep(100);
        }
        assertTrue(!topped.equals(demand.get("topTimeString")));
    }

    /** A demand last put on top 24 and a half hours ago may be put on top again (more than 24 hours). */
    @Test
    public void demandToppedMoreThanADayAgoIsToppedAgain() throws Exception {
        Map<String, Object> shirt = server.store().buys.values().iterator().next();
        String topped = BackendStore.timeString(System.currentTimeMillis() - (24 * 60 + 30) * 60 * 1000L);
        shirt.put("topTimeString", topped);
        Activity demands = openMyDemands();
        ListView list = (ListView) demands.findViewById(R.id.list);
        assertTrue(AppRun.runUntil(() -> row(list, "采购 500 米") != null, 10000));
        AppRun.tap(row(list, "采购 500 米").findViewById(R.id.action_renew));
        assertToppedAgain(shirt, topped);
    }

    @Test
    public void browseAndSearchEveryonesDemands() throws Exception {
        Map<String, Object> buttons = server.store().buys.values().stream()
                .filter(b -> "求购树脂纽扣".equals(b.get("title"))).findFirst().get();
        buttons.put("voiceUrl", "/upload/voice/buttons.mp3");
        buttons.put("voiceTime", 3);
        server.store().files.put("/upload/voice/buttons.mp3", new byte[] {(byte) 0xFF, (byte) 0xFB, 0x10, 0});
        List<DataSource> played = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(3000, 0);
        });
        Activity main = AppRun.launch();
        assertTrue(AppRun.runUntil(() -> find(root(main), "大家都在找") != null, 10000));
        AppRun.tap((View) find(root(main), "大家都在找").getParent());
        Activity demands = follow(main);
        assertTrue(AppRun.runUntil(() -> find(root(demands), "2次接单") != null, 10000));

        AppRun.tap(demands.findViewById(R.id.search_area));
        Activity entry = follow(demands);
        AppRun.tap(entry.findViewById(R.id.search_key));
        ((EditText) entry.findViewById(R.id.search_key)).setText("纽扣");
        assertTrue(AppRun.runUntil(() -> find(root(entry), "求购树脂纽扣") != null, 10000));
        clickRow(entry, "求购树脂纽扣");
        Activity results = follow(entry);
        assertTrue(AppRun.runUntil(() -> find(root(results), "纽扣、树脂") != null, 10000));
        clickRow(results, "纽扣、树脂");
        Activity detail = follow(results);
        assertTrue(AppRun.runUntil(() -> server.store().buyUsers.stream()
                .anyMatch(r -> buttons.get("id").equals(r.get("buyId")) && "click".equals(r.get("type"))), 10000));
        assertTrue(AppRun.runUntil(() -> find(root(detail), "小李") != null, 10000));

        // The buyer's voice note: the first play streams it, and it is stored in voice_cache meanwhile.
        String voice = server.baseUrl() + "/upload/voice/buttons.mp3";
        AppRun.tap(detail.findViewById(R.id.play_button));
        assertEquals(DataSource.toDataSource(voice), played.get(0));
        assertTrue(AppRun.runUntil(() -> cachedVoice(detail, voice) != null, 10000));
        // Calling dials the buyer; chatting asks a guest to sign in first, then opens the chat.
        AppRun.tap(detail.findViewById(R.id.bottom_action_left));
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + buttons.get("tel"), dial.getDataString());
        AppRun.tap(detail.findViewById(R.id.bottom_action_right));
        signIn(detail, "13800000001", "buyer123");
        Thread.sleep(1100);
        AppRun.tap(detail.findViewById(R.id.bottom_action_right));
        assertTrue(AppRun.runUntil(() -> shadowOf(detail).peekNextStartedActivity() != null, 5000));
        assertEquals(ChatActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        detail.finish();
        destroyFinished();

        // Refined in the filter screen to the accessories' buttons; opened again from the
        // filtered results, the voice now plays from the cache.
        filterToButtons(results);
        assertTrue(AppRun.runUntil(() -> find(root(results), "纽扣、树脂") != null, 10000));
        assertNotNull(find(root(results), "在“纽扣、树脂”类别下有以下结果"));
        clickRow(results, "纽扣、树脂");
        Activity again = follow(results);
        AppRun.runUntil(() -> false, 1000);
        AppRun.tap(again.findViewById(R.id.play_button));
        assertEquals(DataSource.toDataSource(cachedVoice(again, voice)), played.get(1));
    }

    /** A voice note that can't be loaded (the server lost it) is reported, and nothing is shown playing. */
    @Test
    public void voiceNoteThatCannotBeLoadedIsReported() throws Exception {
        Map<String, Object> buttons = server.store().buys.values().stream()
                .filter(b -> "求购树脂纽扣".equals(b.get("title"))).findFirst().get();
        buttons.put("voiceUrl", "/upload/voice/lost.mp3");
        buttons.put("voiceTime", 3);
        ShadowMediaPlayer.addException(DataSource.toDataSource(server.baseUrl() + "/upload/voice/lost.mp3"),
                new IOException("404 Not Found"));
        Activity main = AppRun.launch();
        assertTrue(AppRun.runUntil(() -> find(root(main), "20000个") != null, 10000));
        click(main, "20000个");
        Activity detail = follow(main);
        AppRun.runUntil(() -> false, 1000);
        AppRun.tap(detail.findViewById(R.id.play_button));
        assertTrue(AppRun.runUntil(() -> "audio file error".equals(ShadowToast.getTextOfLatestToast()), 3000));
    }

    @Test
    public void demandSearchResultsNarrowedInTheFilterScreen() throws Exception {
        Activity results = Robolectric.buildActivity(DemandSearchResultActivity.class, new Intent(RuntimeEnvironment
                .getApplication(), DemandSearchResultActivity.class).putExtra("extra_keywords", "求购")).setup().get();
        assertTrue(AppRun.runUntil(() -> find(root(results), "500") != null && find(root(results), "20000") != null, 10000));
        filterToButtons(results);
        assertTrue(AppRun.runUntil(() -> find(root(results), "500") == null, 10000));
        assertNotNull(find(root(results), "20000"));
    }

    @Test
    public void everyonesDemandsShowOnceAfterTheScreenIsMadeAgain() throws Exception {
        Activity main = AppRun.launch();
        assertTrue(AppRun.runUntil(() -> find(root(main), "大家都在找") != null, 10000));
        AppRun.tap((View) find(root(main), "大家都在找").getParent());
        follow(main);
        ActivityController<? extends Activity> demands = opened.get(opened.size() - 1);
        assertTrue(AppRun.runUntil(() -> find(root(demands.get()), "2次接单") != null, 10000));
        // the phone is turned: the screen is made again from its saved state
        demands.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        int lists = 0;
        for (Fragment f : ((FragmentActivity) demands.get()).getSupportFragmentManager().getFragments()) {
            lists += f instanceof AllDemandFragment ? 1 : 0;
        }
        assertEquals(1, lists);
    }

    /** The local file voice_cache holds for the given voice URL, or null. */
    private static String cachedVoice(Activity a, String url) {
        try (Cursor c = SQLiteDatabase.openDatabase(a.getDatabasePath("bramerix_cache").getPath(), null, 0)
                .rawQuery("select download_path from voice_cache where voice_url = ?", new String[] {url})) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }
}
