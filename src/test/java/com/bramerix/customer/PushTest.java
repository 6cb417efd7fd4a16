package com.bramerix.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.bramerix.backend.BackendServer;
import com.bramerix.customer.ui.DemandDetailActivity;
import com.bramerix.customer.ui.DemandListActivity;
import com.bramerix.customer.ui.MainActivity;
import com.bramerix.customer.ui.ProductDetailActivity;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.XGPushTextMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** Issue 10: push messages and clicks routed by their JSON; an expired session signed in again. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private BackendServer server;
    private Activity main;

    @Before
    public void setUp() throws Exception {
        server = AppRun.startBackend();
        main = AppRun.launch();
        AppRun.signIn(main, "13800000001", "buyer123");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pushMessagesAndClicksOpenTheScreenTheirTabNames() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        String buy = server.store().buys.keySet().iterator().next();
        String cloth = server.store().cloths.keySet().iterator().next();
        Object[][] routes = {
                {"Buy", "", "", DemandListActivity.class, "extra_type", 0},
                {"ClothUser", cloth, cloth, ProductDetailActivity.class, "extra_obj_id", cloth},
                {"BuyUser", "r1", buy, DemandDetailActivity.class, "needs_id", buy},
                {"Buy", buy, buy, DemandDetailActivity.class, "needs_id", buy},
                {"Notice", "n1", "n1", MainActivity.class, "needs_id", null},
        };
        for (Object[] r : routes) {
            String custom = "{\"tab\":\"" + r[0] + "\",\"record\":\"" + r[1] + "\",\"objectId\":\"" + r[2] + "\"}";
            assertEquals(1, XGPushManager.deliverTextMessage(app, new XGPushTextMessage("", "新的消息 " + r[0], custom)));
            Notification shown = shadowOf(notifications).getNotification(0);
            assertEquals("新的消息 " + r[0], shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            assertEquals(app.getString(R.string.app_name), shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
            Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
            assertEquals(custom, ((Class<?>) r[3]).getName(), tap.getComponent().getClassName());
            assertEquals(custom, r[5], tap.getExtras() == null ? null : tap.getExtras().get((String) r[4]));
        }

        Object[][] clicks = {{"Buy", buy, DemandDetailActivity.class}, {"ClothUser", cloth, MainActivity.class}};
        for (Object[] c : clicks) {
            String custom = "{\"tab\":\"" + c[0] + "\",\"record\":\"" + c[1] + "\"}";
            assertEquals(1, XGPushManager.deliverClick(app, new XGPushClickedResult(0, custom)));
            Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(custom, ((Class<?>) c[2]).getName(), opened.getComponent().getClassName());
        }
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(null, opened);
    }

    @Test
    public void expiredSessionIsSignedInAgain() throws Exception {
        AppRun.tap(main.findViewById(R.id.user_area));
        Activity info = AppRun.follow(main);
        server.expireNextRequest();
        int logins = Collections.frequency(server.requests(), "/pages/User/login.do");

        AppRun.tap(info.findViewById(R.id.job_setting_button));
        ActivityController<? extends Activity> editor = AppRun.open(info);
        ((TextView) editor.get().findViewById(R.id.input_field)).setText("设计师");
        AppRun.tap(editor.get().getWindow().getDecorView().findViewById(R.id.action));
        AppRun.close(info, editor);

        // update.do answers 10009: the screen shows the server's word, and each live screen signs in again.
        assertTrue(AppRun.runUntil(() -> "登录已过期，请重新登录".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertTrue(AppRun.runUntil(() -> Collections.frequency(server.requests(), "/pages/User/login.do") > logins, 10000));
        assertEquals("", server.store().userByName("13800000001").get("job"));

        // The renewed session is accepted by the next edit.
        AppRun.tap(info.findViewById(R.id.job_setting_button));
        editor = AppRun.open(info);
        ((TextView) editor.get().findViewById(R.id.input_field)).setText("设计师");
        AppRun.tap(editor.get().getWindow().getDecorView().findViewById(R.id.action));
        AppRun.close(info, editor);
        assertTrue(AppRun.runUntil(() -> "设计师".equals(server.store().userByName("13800000001").get("job")), 10000));
    }
}
