/*
 * Exercises the profile, address, settings, feedback, about and order-payment screens of the
 * customer app under Robolectric, against a backend started before each test and stopped after it.
 * Each test starts from the main activity launched in setUp. It taps an entry, brings up the
 * started screen with AppRun.open or AppRun.follow, and hands results back with AppRun.close.
 * Checks cover the screen's texts and toasts, the backend store's user, feedback and payment
 * records, and the user cached by PreferenceStore. The payment tests first point the app's pay
 * server setting at the backend, so the order page's JavaScript bridge talks to it.
 */
package com.bramerix.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.bramerix.backend.BackendServer;
import com.bramerix.customer.prefs.PreferenceStore;
import com.bramerix.customer.ui.AboutActivity;
import com.bramerix.customer.ui.AddressEditorActivity;
import com.bramerix.customer.ui.FeedbackActivity;
import com.bramerix.customer.ui.SingleFieldEditorActivity;
import com.bramerix.customer.ui.SystemSettingActivity;
import com.bramerix.customer.ui.UserInfoActivity;
import com.bramerix.customer.ui.common.JsPayInterface;
import com.bramerix.customer.ui.common.WebActivity;
import com.bramerix.customer.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

/** J18 edit profile, J19 province/city/area, J22 settings/feedback/about, J23 orders and payment, from the Me tab. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    private BackendServer server;
    /**
     * Launched in setUp while signed out; tests that need the buyer sign in themselves.
     */
    private Activity main;

    @Before
    public void setUp() throws Exception {
        server = AppRun.startBackend();
        main = AppRun.launch();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Map<String, Object> buyer() {
        // Reads the buyer's record from the backend store on every call, so polls see updates the
        // app has sent.
        return server.store().userByName("13800000001");
    }

    private static void clickAction(Activity screen) {
        // The action button lives in the action bar, so it is found from the decor view.
        AppRun.tap(screen.getWindow().getDecorView().findViewById(R.id.action));
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Clicks the row of the picker's list that shows the given name. */
    private static void pick(Activity selector, int listId, String name) throws Exception {
        // Compares adapter items with name through equals, so the picker's items must be the plain
        // names. It scrolls to the match and taps its row on screen, offset by the first visible
        // position. A name that isn't offered fails the test with a message.
        ListView list = selector.findViewById(listId);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(list.getAdapter().getItem(i))) {
                list.setSelection(i);
                AppRun.runUntil(() -> false, 100);
                AppRun.tap(list.getChildAt(i - list.getFirstVisiblePosition()));
                return;
            }
        }
        throw new AssertionError(name + " not offered");
    }

    /**
     * Depth-first search that returns the first TextView with exactly the given text, or null when
     * there is none.
     */
    private static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void writeImage(Uri uri) throws Exception {
        // Writes a small valid JPEG, 40 by 40 pixels at quality 90, to the file path the capture
        // intent named, so the app can read a real image back.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(new File(uri.getPath()))) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /**
     * Signs in, opens the profile from the user area and checks it is the user info screen. The
     * controller is returned so callers can reach the activity.
     */
    private ActivityController<? extends Activity> openUserInfo() throws Exception {
        AppRun.signIn(main, "13800000001", "buyer123");
        AppRun.tap(main.findViewById(R.id.user_area));
        ActivityController<? extends Activity> info = AppRun.open(main);
        assertTrue(info.get() instanceof UserInfoActivity);
        return info;
    }

    @Test
    public void editJobAndAvatarStoresTheUser() throws Exception {
        Activity info = openUserInfo().get();

        AppRun.tap(info.findViewById(R.id.job_setting_button));
        ActivityController<? extends Activity> editor = AppRun.open(info);
        assertTrue(editor.get() instanceof SingleFieldEditorActivity);
        ((TextView) editor.get().findViewById(R.id.input_field)).setText("采购经理");
        clickAction(editor.get());
        AppRun.close(info, editor);
        // The new job must reach the backend's user record, the profile text and the user cached
        // in PreferenceStore. The first and last are polled because they change asynchronously.
        assertTrue(AppRun.runUntil(() -> "采购经理".equals(buyer().get("job")), 10000));
        assertEquals("采购经理", text(info, R.id.user_job));
        assertTrue(AppRun.runUntil(() -> "采购经理".equals(new PreferenceStore(info).getUser().job), 5000));

        // Avatar: the sheet's "拍照", a camera app answers with a photo, the crop screen with its square.
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        // Registers a camera activity with an IMAGE_CAPTURE filter in the default category, so the
        // app's capture intent resolves to a handler.
        shadowOf(info.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(info.getPackageManager()).addIntentFilterForActivity(camera, filter);
        AppRun.tap(info.findViewById(R.id.avatar));
        AppRun.runUntil(() -> false, 300);
        AppRun.tap(withText(info.getWindow().getDecorView(), "拍照"));
        // The capture intent carries EXTRA_OUTPUT, the file where the app will look for the photo.
        Intent photo = shadowOf(info).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, photo.getAction());
        writeImage((Uri) photo.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // Returns RESULT_OK as if the camera had saved the photo. The data intent is null because
        // the photo is already in the output file.
        shadowOf(info).receiveResult(photo, Activity.RESULT_OK, null);
        // The app then starts the crop screen, whose intent must resolve to an activity.
        assertTrue(info.getPackageManager().resolveActivity(shadowOf(info).peekNextStartedActivity(), 0) != null);
        ActivityController<? extends Activity> crop = AppRun.open(info);
        AppRun.runUntil(() -> false, 2000); // it lays its square on the photo in the background first
        AppRun.tap(crop.get().findViewById(com.soundcloud.android.crop.R.id.btn_done));
        // Pressing done must finish the crop screen.
        assertTrue(AppRun.runUntil(crop.get()::isFinishing, 10000));
        AppRun.close(info, crop);
        // The upload goes through the backend, which stores a path under /upload/ as headUrl.
        assertTrue(AppRun.runUntil(() -> String.valueOf(buyer().get("headUrl")).startsWith("/upload/"), 10000));
        String head = (String) buyer().get("headUrl");
        assertTrue(AppRun.runUntil(() -> head.equals(new PreferenceStore(info).getUser().headUrl), 5000));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addressChosenFromProvinceCityAreaIsStored() throws Exception {
        Activity info = openUserInfo().get();
        AppRun.tap(info.findViewById(R.id.address_setting_button));
        ActivityController<? extends Activity> editor = AppRun.open(info);
        assertTrue(editor.get() instanceof AddressEditorActivity);

        ((TextView) editor.get().findViewById(R.id.store_address_detail)).setText("  ");
        // Submitting a detail of only spaces must be rejected with the toast asking for a detailed
        // address.
        AppRun.tap(editor.get().findViewById(R.id.submit));
        assertEquals("请填写详细地址", ShadowToast.getTextOfLatestToast());

        AppRun.tap(editor.get().findViewById(R.id.store_address_area));
        ActivityController<? extends Activity> selector = AppRun.open(editor.get());
        // Province, city and area are chosen in this order, and the last choice must finish the
        // selector.
        pick(selector.get(), R.id.list_province, "浙江省");
        pick(selector.get(), R.id.list_city, "杭州市");
        pick(selector.get(), R.id.list_area, "西湖区");
        assertTrue(selector.get().isFinishing());
        AppRun.close(editor.get(), selector);
        // The three names are joined with no separator in the area field.
        assertEquals("浙江省杭州市西湖区", text(editor.get(), R.id.store_address_area));

        ((TextView) editor.get().findViewById(R.id.store_address_detail)).setText("文三路90号");
        AppRun.tap(editor.get().findViewById(R.id.submit));
        AppRun.close(info, editor);
        // The profile shows the area and the detail joined.
        assertEquals("浙江省杭州市西湖区文三路90号", text(info, R.id.user_address));
        assertTrue(AppRun.runUntil(() -> "文三路90号".equals(buyer().get("myAddr")), 10000));
        // The backend keeps province, city and area as separate fields, joined here with slashes
        // so one comparison covers all three.
        assertEquals("浙江省/杭州市/西湖区", buyer().get("myProvince") + "/" + buyer().get("myCity") + "/" + buyer().get("myArea"));
    }

    @Test
    public void settingsFeedbackAndAbout() throws Exception {
        AppRun.tap(((ViewGroup) main.findViewById(R.id.navigation_tab)).getChildAt(3));
        AppRun.runUntil(() -> false, 300);

        AppRun.tap(main.findViewById(R.id.setting_area));
        ActivityController<? extends Activity> settingsScreen = AppRun.open(main);
        Activity settings = settingsScreen.get();
        assertTrue(settings instanceof SystemSettingActivity);
        assertEquals("1.0", text(settings, R.id.version));
        // The cache size is filled in asynchronously, so waiting for the " M" suffix waits for the
        // value.
        assertTrue(AppRun.runUntil(() -> text(settings, R.id.cache_size).endsWith(" M"), 5000));
        AppRun.tap(settings.findViewById(R.id.clear_cache_button));
        assertTrue(AppRun.runUntil(() -> "清除缓存成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // After clearing, the size must read exactly zero with two decimals.
        assertEquals("0.00 M", text(settings, R.id.cache_size));
        View check = settings.findViewById(R.id.check_update_button);
        AppRun.tap(check);
        assertTrue(AppRun.runUntil(() -> "当前是最新版本".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // The check button must be enabled again after the answer.
        assertTrue(check.isEnabled());
        // A check that answers after the screen was left: the answer is dropped.
        AppRun.tap(check);
        // Leaves the screen before the answer comes. The pause gives the late answer time to
        // arrive and be dropped.
        settings.onBackPressed();
        AppRun.close(main, settingsScreen);
        AppRun.runUntil(() -> false, 300);

        AppRun.tap(main.findViewById(R.id.feedback_button));
        Activity feedback = AppRun.follow(main);
        assertTrue(feedback instanceof FeedbackActivity);
        AppRun.tap(feedback.findViewById(R.id.submit));
        // Submitting with no content is rejected with the content toast before the email is
        // checked.
        assertEquals(feedback.getString(R.string.toast_feedback_content), ShadowToast.getTextOfLatestToast());
        ((TextView) feedback.findViewById(R.id.content_field)).setText("希望增加更多面料");
        ((TextView) feedback.findViewById(R.id.email)).setText("not-a-mail");
        AppRun.tap(feedback.findViewById(R.id.submit));
        // Once content is set, an invalid email is rejected next.
        assertEquals(feedback.getString(R.string.toast_email_correct), ShadowToast.getTextOfLatestToast());
        ((TextView) feedback.findViewById(R.id.email)).setText("buyer@example.com");
        AppRun.tap(feedback.findViewById(R.id.submit));
        assertTrue(AppRun.runUntil(feedback::isFinishing, 10000));
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        Map<String, Object> stored = server.store().feedbacks.get(0);
        // Content and email are joined so one comparison covers both stored fields.
        assertEquals("希望增加更多面料|buyer@example.com", stored.get("content") + "|" + stored.get("email"));
        AppRun.tap(feedback.findViewById(R.id.call));
        Intent dial = shadowOf(feedback).getNextStartedActivity();
        // The call button opens the dialler with the service number through ACTION_DIAL, which
        // doesn't place the call.
        assertEquals(Intent.ACTION_DIAL + " tel:4000000000", dial.getAction() + " " + dial.getData());

        AppRun.tap(main.findViewById(R.id.about_button));
        Activity about = AppRun.follow(main);
        assertTrue(about instanceof AboutActivity);
        assertEquals("版本 1.0", text(about, R.id.about_version));
        AppRun.tap(about.findViewById(R.id.about_close));
        assertTrue(about.isFinishing());
    }

    @Test
    public void ordersPagePaysThroughTheBridgeAndReportsUnpaid() throws Exception {
        // The pay server setting is written into system_preference.cnf, so the bridge's pay
        // requests reach the backend.
        main.getSharedPreferences("system_preference.cnf", Context.MODE_PRIVATE).edit()
                .putString("key_pay_server", server.baseUrl()).commit();
        AppRun.signIn(main, "13800000001", "buyer123");
        AppRun.tap(main.findViewById(R.id.my_order_area));
        Activity web = AppRun.follow(main);
        assertTrue(web instanceof WebActivity);
        WebView page = web.findViewById(R.id.webView);
        // The orders page is a web page at a fixed URL.
        assertEquals("http://shop.example/#orderList", shadowOf(page).getLastLoadedUrl());

        // Calls the JavaScript interface registered as Android directly, as the page's script
        // would.
        JsPayInterface bridge = (JsPayInterface) shadowOf(page).getJavascriptInterface("Android");
        // An empty order number must be rejected with a toast.
        bridge.safePay("");
        assertEquals("订单号为空", ShadowToast.getTextOfLatestToast());

        bridge.safePay("SO20160001");
        // Waits until the bridge, after getting an answer from the pay server, starts the pay
        // activity.
        assertTrue(AppRun.runUntil(() -> shadowOf(web).peekNextStartedActivity() != null, 10000));
        ActivityController<? extends Activity> pay = AppRun.open(web);
        assertTrue(pay.get() instanceof WXPayEntryActivity);
        // Returning from the pay screen this way makes the app report failure, load the pay-fail
        // page for the order and notify the server.
        AppRun.close(web, pay);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals("http://weixin.store.example/#payFail?orderNum=SO20160001", shadowOf(page).getLastLoadedUrl());
        assertTrue(AppRun.runUntil(() -> !server.store().payNotifies.isEmpty(), 10000));
        Map<String, Object> notify = server.store().payNotifies.get(0);
        // The order number and result are joined so one comparison checks the stored notification.
        assertEquals("SO20160001/1", notify.get("orderNum") + "/" + notify.get("result"));
    }

    /** J23: a pay server that hands out no charge: the wait for it ends and the failure is shown. */
    @Test
    public void ordersPageReportsAFailedCharge() throws Exception {
        // Pointing the pay server at closed/ under the backend makes the charge request fail.
        main.getSharedPreferences("system_preference.cnf", Context.MODE_PRIVATE).edit()
                .putString("key_pay_server", server.baseUrl() + "closed/").commit();
        AppRun.signIn(main, "13800000001", "buyer123");
        AppRun.tap(main.findViewById(R.id.my_order_area));
        WebActivity web = (WebActivity) AppRun.follow(main);
        JsPayInterface bridge = (JsPayInterface) shadowOf((WebView) web.findViewById(R.id.webView)).getJavascriptInterface("Android");
        bridge.safePay("SO20160001");
        // Requires both the failure toast and a closed wait dialog, so the wait must also end on
        // the failure path.
        assertTrue(AppRun.runUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast())
                && !ShadowDialog.getLatestDialog().isShowing(), 10000));
    }
}
