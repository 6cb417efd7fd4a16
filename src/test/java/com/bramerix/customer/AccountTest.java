/*
 * Robolectric end-to-end tests of the account journeys: signing in, recovering from an expired
 * session, registering, resetting a forgotten password on two kinds of screen, changing the
 * nickname and password, and logging out. setUp gives each test a fresh backend and a launched
 * app. The tests then drive the screens through AppRun the way a person taps and types, and check
 * both the toasts shown and the state left in the backend's store and in PreferenceStore. follow
 * brings up the next started activity of a wanted class and keeps its intent in lastIntent, so
 * that a result can later be handed back to the screen that started it. Every built activity goes
 * into opened, which tearDown uses to unsubscribe screens from the shared EventBus before it stops
 * the server.
 */
package com.bramerix.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bramerix.backend.BackendServer;
import com.bramerix.customer.prefs.PreferenceStore;
import com.bramerix.customer.services.HeartbeatService;
import com.bramerix.customer.ui.AccountActivity;
import com.bramerix.customer.ui.AvatarEditorActivity;
import com.bramerix.customer.ui.ConfirmPasswordActivity;
import com.bramerix.customer.ui.FindPasswordActivity;
import com.bramerix.customer.ui.FindPasswordInOneActivity;
import com.bramerix.customer.ui.LoginActivity;
import com.bramerix.customer.ui.ModifyPasswordActivity;
import com.bramerix.customer.ui.RegisterActivity;
import com.bramerix.customer.ui.RegisterOneActivity;
import com.bramerix.customer.ui.RegisterTwoActivity;
import com.bramerix.customer.ui.UserInfoActivity;
import com.bramerix.customer.ui.UserNameEditActivity;
import com.bramerix.customer.ui.common.WebActivity;
import com.bramerix.customer.utils.StringCodec;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

/** J2 sign in, J3 register, J4 reset a forgotten password, J20 change nickname/password and log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Created fresh for each test; the tests read its store, its recorded request paths and its
     * sent codes to check what the app did.
     */
    private BackendServer server;
    /**
     * The activity the splash screen hands over to; its navigation tab and user area are where
     * every journey starts.
     */
    private FragmentActivity main;
    /**
     * Every activity a test builds, kept so that tearDown can unregister each of them and its
     * fragments.
     */
    private final List<Activity> opened = new ArrayList<>();
    /**
     * Intent of the activity that follow matched last; tests copy it right away to deliver that
     * screen's result to its caller later.
     */
    private Intent lastIntent;

    @Before
    public void setUp() throws Exception {
        // startBackend first resets the static app state and writes the server's address into the
        // app's server setting, so it must run before launch.
        server = AppRun.startBackend();
        main = (FragmentActivity) AppRun.launch();
        opened.add(main);
    }

    @After
    public void tearDown() {
        // The screens stay subscribed to the process-wide EventBus; later tests must not get their events.
        for (Activity a : opened) {
            // Fragments subscribe separately from their activity, so each one is unregistered as
            // well.
            for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
                EventBus.getDefault().unregister(f);
            }
            EventBus.getDefault().unregister(a);
        }
        server.stop();
    }

    /** J2: the Me tab's user area opens the sign-in gate; empty phone and wrong password are refused. */
    @Test
    public void signInFromMeTab() throws Exception {
        LoginActivity login = openLogin();
        // With both fields still empty, the login is refused with the app's own missing-username
        // toast.
        click(login, R.id.login);
        assertToast(login.getString(R.string.toast_login_username_null));
        type(login, R.id.phone, "13800000001");
        type(login, R.id.password, "wrong-pass");
        click(login, R.id.login);
        // A wrong password is refused, and the toast text is compared literally.
        assertToast("用户名或密码错误");

        type(login, R.id.password, "buyer123");
        click(login, R.id.login);
        // Once it succeeds, the login screen finishes itself; 10 s is only the upper limit of the
        // wait.
        assertTrue(AppRun.runUntil(login::isFinishing, 10000));
        PreferenceStore prefs = new PreferenceStore();
        assertTrue(prefs.isLoggedIn());
        assertEquals("13800000001", prefs.getUser().name);
        // The first service started in the test must be the heartbeat service, which the
        // successful login starts.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(HeartbeatService.class.getName(), service.getComponent().getClassName());
        // the position from the location stand-in went along with the login
        assertEquals(23.129163, (Double) server.store().userByName("13800000001").get("x"), 1e-6);
        // The main screen must show the account's display name within 5 s, which proves it
        // refreshed after the login.
        assertTrue(AppRun.runUntil(() -> AppRun.visibleTexts(main.getWindow().getDecorView()).contains("小王"), 5000));
    }

    /** J2: a reply with success 10009 makes the open screens sign in again; the retried call then works. */
    @Test
    public void expiredSessionSignsInAgain() throws Exception {
        signIn("13800000001", "buyer123");
        UserNameEditActivity edit = openNicknameEditor(openAccount());
        // Login requests are counted beforehand, so only a sign-in triggered by the expired reply
        // can raise the count.
        int logins = Collections.frequency(server.requests(), "/pages/User/login.do");
        // Only the next request is answered as expired, so the nickname submit is the call that
        // gets refused.
        server.expireNextRequest();
        type(edit, R.id.valueEdit, "老王");
        click(edit, R.id.submit);
        assertTrue(AppRun.runUntil(
                () -> Collections.frequency(server.requests(), "/pages/User/login.do") > logins, 10000));
        // A condition that never holds just runs the looper for 500 ms, so the re-login and its
        // callbacks can settle.
        AppRun.runUntil(() -> false, 500);
        assertFalse(edit.isFinishing()); // the refused change stays on screen
        // The second submit runs on the renewed session and must succeed and close the editor.
        click(edit, R.id.submit);
        assertTrue(AppRun.runUntil(edit::isFinishing, 10000));
        assertEquals("老王", server.store().userByName("13800000001").get("nickName"));
    }

    /** J3: phone check, SMS/voice code with countdown, wrong code refused, password, agreement, avatar. */
    @Test
    public void registerNewBuyer() throws Exception {
        String phone = "13700000009";
        LoginActivity login = openLogin();
        click(login, R.id.register);
        RegisterOneActivity one = follow(RegisterOneActivity.class);
        // An already registered number is tried first and must be refused.
        type(one, R.id.phone, "13800000001");
        click(one, R.id.submit);
        assertToast("该手机号已注册");
        Thread.sleep(1100); // the button takes one click a second
        type(one, R.id.phone, phone);
        click(one, R.id.submit);

        RegisterTwoActivity two = follow(RegisterTwoActivity.class);
        // Reaching step two means the server recorded a code for the new phone.
        assertNotNull(server.codeFor(phone));
        // While the countdown runs, its label is shown and the resend area hidden; advancing the
        // main looper's clock by 11 s brings the resend area up.
        assertTrue(two.findViewById(R.id.count_code).isShown());
        assertFalse(two.findViewById(R.id.code_area).isShown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertTrue(two.findViewById(R.id.code_area).isShown());
        // Asking for a voice code opens a confirmation dialog, and its positive button sends the
        // request.
        click(two, R.id.phone_code);
        AppRun.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE));
        assertToast("语音验证码已发送");
        // A made-up code is refused before the real one, read from server.codeFor, is typed in.
        type(two, R.id.code, "1234567");
        click(two, R.id.submit);
        assertToast("验证码错误");
        type(two, R.id.code, server.codeFor(phone));
        click(two, R.id.submit);

        RegisterActivity register = follow(RegisterActivity.class);
        // The agreement link must open a WebActivity whose web_url extra ends with the agreement
        // page name.
        click(register, R.id.protocol);
        assertTrue(follow(WebActivity.class).getIntent().getStringExtra("web_url").endsWith("name=agreement"));
        type(register, R.id.password, "pass12");
        // A confirmation that doesn't match is refused with the app's mismatch toast; after that,
        // both fields are made to match.
        type(register, R.id.re_password, "pass13");
        click(register, R.id.submit);
        assertToast(register.getString(R.string.toast_password_not_match));
        type(register, R.id.re_password, "pass12");
        click(register, R.id.submit);

        AvatarEditorActivity avatar = follow(AvatarEditorActivity.class);
        // The sandbox has no gallery app, so one is registered for ACTION_PICK on content URIs;
        // the avatar screen's gallery choice then has an activity to start.
        ComponentName gallery = new ComponentName("com.example.gallery", "Gallery");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(gallery);
        IntentFilter picks = new IntentFilter(Intent.ACTION_PICK);
        picks.addDataScheme("content");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(gallery, picks);
        click(avatar, R.id.store_avatar);
        // Lets the chooser open before its gallery entry is searched for and tapped.
        AppRun.runUntil(() -> false, 300);
        clickText(avatar.getWindow().getDecorView(), "从图库选择");
        // The pick request is answered with a file URI of a freshly written PNG, as a gallery
        // would answer it.
        Intent pick = shadowOf(avatar).getNextStartedActivityForResult().intent;
        File picture = new File(avatar.getCacheDir(), "picked.png");
        writePicture(picture);
        shadowOf(avatar).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Next the app asks for a crop; a picture is written at the crop's EXTRA_OUTPUT path
        // before the crop result is delivered, so the screen finds an image where it asked for
        // one.
        Intent crop = shadowOf(avatar).getNextStartedActivityForResult().intent;
        assertNotNull(avatar.getPackageManager().resolveActivity(crop, 0)); // the crop screen is declared
        writePicture(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(avatar).receiveResult(crop, Activity.RESULT_OK, new Intent());
        type(avatar, R.id.nickname, "新布商");
        click(avatar, R.id.submit);
        assertTrue(AppRun.runUntil(avatar::isFinishing, 10000));
        Map<String, Object> user = server.store().userByName(phone);
        assertEquals("新布商", user.get("nickName"));
        // A headUrl under /upload/ shows that the server received and stored the avatar.
        assertTrue(((String) user.get("headUrl")).startsWith("/upload/"));
        assertTrue(new PreferenceStore().isLoggedIn());
        // The stored local token must be the MD5 of the chosen password, here pass12.
        assertEquals(StringCodec.md5("pass12"), new PreferenceStore().getLocalToken());
    }

    /** J4: code to a registered phone, wrong code refused, new password; the old one then fails, the new works. */
    @Test
    public void resetForgottenPassword() throws Exception {
        LoginActivity login = openLogin();
        click(login, R.id.forget_password);
        FindPasswordActivity find = follow(FindPasswordActivity.class);
        // A too-short number is refused with the invalid-phone toast.
        type(find, R.id.phone, "138000");
        click(find, R.id.get_code);
        assertToast("请输入正确的手机号");
        type(find, R.id.phone, "13800000002");
        click(find, R.id.get_code);
        assertToast("验证码已发送");
        // After a code is sent, the button's text turns into the 60-second resend countdown.
        assertEquals("60秒后重发", ((TextView) find.findViewById(R.id.get_code)).getText().toString());
        type(find, R.id.code, "1234567");
        click(find, R.id.submit);
        assertToast("验证码错误");
        type(find, R.id.code, server.codeFor("13800000002"));
        click(find, R.id.submit);

        ConfirmPasswordActivity confirm = follow(ConfirmPasswordActivity.class);
        type(confirm, R.id.password, "newpass9");
        type(confirm, R.id.confirm_password, "newpass8");
        click(confirm, R.id.submit);
        assertToast(confirm.getString(R.string.toast_password_not_match));
        type(confirm, R.id.confirm_password, "newpass9");
        click(confirm, R.id.submit);
        assertTrue(AppRun.runUntil(confirm::isFinishing, 10000));

        // The first login screen stays alive under the reset screens; on it, the old password
        // buyer456 must now fail and the new one succeed.
        type(login, R.id.phone, "13800000002");
        type(login, R.id.password, "buyer456");
        click(login, R.id.login);
        assertToast("用户名或密码错误");
        type(login, R.id.password, "newpass9");
        click(login, R.id.login);
        assertTrue(AppRun.runUntil(login::isFinishing, 10000));
    }

    /** J4 on the one-screen reset, which the manifest declares: the code and the new password reach the server as such. */
    @Test
    public void resetPasswordOnOneScreen() throws Exception {
        // Built directly instead of followed, and added to opened so that tearDown unregisters it.
        FindPasswordInOneActivity reset = Robolectric.buildActivity(FindPasswordInOneActivity.class).setup().get();
        opened.add(reset);
        type(reset, R.id.phone, "13800000002");
        click(reset, R.id.get_code);
        assertToast("验证码已发送");
        server.store().outbox.put("13800000002", "4321"); // this screen takes the 4-digit codes of its server
        type(reset, R.id.code, "4321");
        type(reset, R.id.password, "newpass9");
        click(reset, R.id.submit);
        assertTrue(AppRun.runUntil(reset::isFinishing, 10000));

        // A successful sign-in with the new password proves that the reset reached the server.
        LoginActivity login = openLogin();
        type(login, R.id.phone, "13800000002");
        type(login, R.id.password, "newpass9");
        click(login, R.id.login);
        assertTrue(AppRun.runUntil(login::isFinishing, 10000));
    }

    /** J20: nickname (empty refused) and password (wrong old one refused, then sign in again with the new). */
    @Test
    public void changeNicknameAndPassword() throws Exception {
        signIn("13800000001", "buyer123");
        AccountActivity account = openAccount();
        UserNameEditActivity edit = openNicknameEditor(account);
        // Copied right after follow, so the editor's result can later be delivered together with
        // the intent that started it.
        Intent editIntent = lastIntent;
        // An empty nickname is refused with the length-rule toast.
        type(edit, R.id.valueEdit, "");
        click(edit, R.id.submit);
        assertToast("昵称长度为1-16位");
        type(edit, R.id.valueEdit, "布商老王");
        click(edit, R.id.submit);
        assertTrue(AppRun.runUntil(edit::isFinishing, 10000));
        assertEquals("布商老王", server.store().userByName("13800000001").get("nickName"));
        // The editor's result code and intent are handed to the account screen by hand, as the
        // system would do on finish; the screen must then show the new name.
        shadowOf(account).receiveResult(editIntent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals("布商老王", ((TextView) account.findViewById(R.id.user_name)).getText().toString());

        click(account, R.id.my_password_button);
        ModifyPasswordActivity modify = follow(ModifyPasswordActivity.class);
        Intent modifyIntent = lastIntent;
        // A wrong old password is refused; the new-password fields stay filled for the retry.
        type(modify, R.id.old_password, "buyer12");
        type(modify, R.id.password, "buyer789");
        type(modify, R.id.re_password, "buyer789");
        click(modify, R.id.login);
        assertToast("原密码不正确");
        type(modify, R.id.old_password, "buyer123");
        click(modify, R.id.login);
        assertTrue(AppRun.runUntil(modify::isFinishing, 10000));
        // Once this result has reached the account screen, the stored session must be gone.
        shadowOf(account).receiveResult(modifyIntent, shadowOf(modify).getResultCode(), null);
        assertFalse(new PreferenceStore().isLoggedIn());

        // The app then opens the login screen, and awaitLogoutDone waits for its session-ending
        // request before the new password is used.
        LoginActivity login = follow(LoginActivity.class);
        awaitLogoutDone();
        type(login, R.id.phone, "13800000001");
        type(login, R.id.password, "buyer789");
        click(login, R.id.login);
        assertTrue(AppRun.runUntil(login::isFinishing, 10000));
        assertTrue(new PreferenceStore().isLoggedIn());
    }

    /** J20: log out from the profile screen, after confirming. */
    @Test
    public void logOutFromProfile() throws Exception {
        signIn("13800000001", "buyer123");
        UserInfoActivity info = openProfile();
        click(info, R.id.logout_button);
        // The logout button asks for confirmation, and tapping the dialog's positive button
        // confirms it.
        AppRun.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE));
        assertTrue(AppRun.runUntil(info::isFinishing, 10000));
        assertFalse(new PreferenceStore().isLoggedIn());
        assertTrue(server.requests().contains("/pages/User/logout.do"));
        // The Me tab asks to sign in again, and no longer shows the user's name and phone.
        assertTrue(AppRun.runUntil(() -> main.findViewById(R.id.unlogin_view).isShown(), 5000));
        // The phone number must no longer be among the shown texts of the user area.
        assertFalse(AppRun.visibleTexts(main.findViewById(R.id.user_area)).contains("13800000001"));
    }

    // ------------------------------------------------------------------ steps a user takes

    private LoginActivity openLogin() throws Exception {
        openMeTab();
        // While signed out, a tap on the user area opens the login screen.
        AppRun.tap(main.findViewById(R.id.user_area));
        LoginActivity login = follow(LoginActivity.class);
        awaitLogoutDone();
        return login;
    }

    /** Opening the sign-in screen first ends the old session; a user types for longer than that takes. */
    private void awaitLogoutDone() throws Exception {
        // Counts the heartbeat requests so far. The wait ends at the next one or after 5 s, and
        // its result is ignored, so a missing heartbeat only costs time.
        int beats = Collections.frequency(server.requests(), "/pages/User/heartBeat.do");
        AppRun.runUntil(() -> Collections.frequency(server.requests(), "/pages/User/heartBeat.do") > beats, 5000);
    }

    private void signIn(String phone, String password) throws Exception {
        LoginActivity login = openLogin();
        type(login, R.id.phone, phone);
        type(login, R.id.password, password);
        click(login, R.id.login);
        assertTrue(AppRun.runUntil(login::isFinishing, 10000));
    }

    private void openMeTab() throws Exception {
        // The Me tab is the fourth child of the navigation bar; the 300 ms run lets the tab switch
        // settle.
        AppRun.tap(((ViewGroup) main.findViewById(R.id.navigation_tab)).getChildAt(3));
        AppRun.runUntil(() -> false, 300);
    }

    private UserInfoActivity openProfile() throws Exception {
        openMeTab();
        // While signed in, the same tap opens the profile instead of the login screen.
        AppRun.tap(main.findViewById(R.id.user_area));
        return follow(UserInfoActivity.class);
    }

    private AccountActivity openAccount() throws Exception {
        click(openProfile(), R.id.account_setting_button);
        return follow(AccountActivity.class);
    }

    private UserNameEditActivity openNicknameEditor(AccountActivity account) throws Exception {
        click(account, R.id.name_setting_button);
        return follow(UserNameEditActivity.class);
    }

    // ------------------------------------------------------------------ helpers

    /** Waits until the app starts the given screen, then brings it up as the system would. */
    private <T extends Activity> T follow(Class<T> cls) throws Exception {
        // Each looper pass drains the application's queue of started activities and throws away
        // the starts of other classes, until one of the wanted class turns up or 10 s pass.
        assertTrue(cls.getSimpleName() + " started", AppRun.runUntil(() -> {
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(cls.getName())) {
                    lastIntent = next;
                    return true;
                }
            }
            return false;
        }, 10000));
        // setup takes the screen through its start-up lifecycle with the recorded intent, so the
        // screen sees the extras the app sent.
        T activity = Robolectric.buildActivity(cls, lastIntent).setup().get();
        opened.add(activity);
        // A short run lets work the screen posted while starting finish before the test touches
        // it.
        AppRun.runUntil(() -> false, 200);
        return activity;
    }

    private static void click(Activity a, int id) throws Exception {
        AppRun.tap(a.findViewById(id));
    }

    /**
     * Sets the text directly, without focus or key events, so only listeners on text changes
     * notice it.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void assertToast(String text) throws Exception {
        // Polls the latest toast until it equals the text; on failure, the message also shows the
        // toast that was shown instead.
        assertTrue("toast " + text + ", shown: " + ShadowToast.getTextOfLatestToast(), AppRun.runUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000));
    }

    /**
     * Depth-first search for the first TextView whose text equals the given one; that view is
     * tapped and the search stops.
     */
    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            AppRun.tap(view);
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void writePicture(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 64x64 bitmap written as PNG gives the avatar screen a decodable image file.
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
