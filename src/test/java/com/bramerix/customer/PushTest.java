/*
 * Checks that a push text message becomes a notification whose tap opens the screen named by the
 * tab in its custom JSON, and that a push click starts the right screen directly. Before each test
 * a backend is started, the app is launched and a buyer signs in; after each test the backend is
 * stopped. Each test builds the custom JSON from ids in the backend's store, delivers it, then
 * reads either the notification's saved tap intent or the next started activity.
 */
package com.bramerix.customer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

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


/** Push messages and clicks routed by their JSON. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * Started before each test and stopped after it; its store supplies the demand and cloth ids
     * that the routes use.
     */
    private BackendServer server;
    private Activity main;

    @Before
    public void setUp() throws Exception {
        server = AppRun.startBackend();
        main = AppRun.launch();
        // Every test starts from this signed-in buyer on the launched main screen.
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
        // Any demand id will do, because the same id is both sent and expected back.
        String buy = server.store().buys.keySet().iterator().next();
        String cloth = server.store().cloths.keySet().iterator().next();
        // Each row holds the tab, record, objectId, expected screen, extra key and expected extra
        // value. In the BuyUser row the record is r1 but needs_id must equal the demand id, so
        // that id comes from objectId. The first Buy row, with both empty, expects the demand list
        // with extra_type 0.
        Object[][] routes = {
                {"Buy", "", "", DemandListActivity.class, "extra_type", 0},
                {"ClothUser", cloth, cloth, ProductDetailActivity.class, "extra_obj_id", cloth},
                {"BuyUser", "r1", buy, DemandDetailActivity.class, "needs_id", buy},
                {"Buy", buy, buy, DemandDetailActivity.class, "needs_id", buy},
                {"Notice", "n1", "n1", MainActivity.class, "needs_id", null},
        };
        for (Object[] r : routes) {
            // Built by concatenation, so the ids must not contain quotes.
            String custom = "{\"tab\":\"" + r[0] + "\",\"record\":\"" + r[1] + "\",\"objectId\":\"" + r[2] + "\"}";
            assertEquals(1, XGPushManager.deliverTextMessage(app, new XGPushTextMessage("", "新的消息 " + r[0], custom)));
            // After each delivery the notification at id 0 is read, so these checks pass only if
            // each new message is shown there.
            Notification shown = shadowOf(notifications).getNotification(0);
            assertEquals("新的消息 " + r[0], shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            assertEquals(app.getString(R.string.app_name), shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
            // The intent that a tap on the notification would start.
            Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
            // The custom JSON is the assertion message, so a failure names its row.
            assertEquals(custom, ((Class<?>) r[3]).getName(), tap.getComponent().getClassName());
            // A missing extras bundle is read as null, which the Notice row expects. The Buy list
            // row expects the integer 0.
            assertEquals(custom, r[5], tap.getExtras() == null ? null : tap.getExtras().get((String) r[4]));
        }

        // A ClothUser click opens the main screen, while tapping a ClothUser message opens the
        // product detail.
        Object[][] clicks = {{"Buy", buy, DemandDetailActivity.class}, {"ClothUser", cloth, MainActivity.class}};
        for (Object[] c : clicks) {
            String custom = "{\"tab\":\"" + c[0] + "\",\"record\":\"" + c[1] + "\"}";
            assertEquals(1, XGPushManager.deliverClick(app, new XGPushClickedResult(0, custom)));
            // Each call takes one started activity off the queue.
            Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(custom, ((Class<?>) c[2]).getName(), opened.getComponent().getClassName());
        }
        // Nothing is left queued, so each click started exactly one screen.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(null, opened);
    }

    /**
     * A message whose custom content carries only its tab and record opens the main screen when tapped; a Buy one
     * opens the demand its record names, as a click on it does.
     */
    @Test
    public void pushMessagesWithoutObjectIdRouteByTabAndRecord() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // No objectId key at all, only tab and record.
        String custom = "{\"tab\":\"Notice\",\"record\":\"n1\"}";
        assertEquals(1, XGPushManager.deliverTextMessage(app, new XGPushTextMessage("", "新的消息 Notice", custom)));
        Intent tap = shadowOf(shadowOf(notifications).getNotification(0).contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());

        String buy = server.store().buys.keySet().iterator().next();
        // Here the demand id is sent only as the record, and it must still come back as needs_id.
        custom = "{\"tab\":\"Buy\",\"record\":\"" + buy + "\"}";
        assertEquals(1, XGPushManager.deliverTextMessage(app, new XGPushTextMessage("", "新的消息 Buy", custom)));
        tap = shadowOf(shadowOf(notifications).getNotification(0).contentIntent).getSavedIntent();
        assertEquals(DemandDetailActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(buy, tap.getStringExtra("needs_id"));
    }
}
