package com.bramerix.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.callback.AVIMMessagesQueryCallback;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.bramerix.backend.BackendServer;
import com.bramerix.customer.im.AVIMLinkMessage;
import com.bramerix.customer.ui.ChatActivity;
import com.bramerix.customer.ui.ConversationActivity;
import com.bramerix.customer.ui.ProductDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * J13: a buyer writes to a seller from a product page; the seller (another phone, an IM client opened here) answers;
 * the buyer sees the notification, the badge, the conversation and the chat. The IM stand-in and the app's IM
 * singletons live in static fields, as in one phone's process: the extra instrumented package gives this class
 * its own sandbox, so other test classes' applications don't share them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.avos.avoscloud")
public class ChatTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRun.startBackend();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Brings up the activity the given one started last, as the system would. */
    private static ActivityController<? extends Activity> follow(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, next);
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class),
                next).setup();
    }

    private static boolean shows(Activity a, String text) throws Exception {
        return AppRun.runUntil(() -> AppRun.visibleTexts(a.getWindow().getDecorView()).contains(text), 10000);
    }

    /** Signs the seeded buyer in through the Me tab's messages entry and the app's LoginActivity. */
    private static void signIn(FragmentActivity main) throws Exception {
        ((ViewGroup) main.findViewById(R.id.navigation_tab)).getChildAt(3).performClick();
        AppRun.runUntil(() -> false, 300);
        main.findViewById(R.id.message_area).performClick();
        Activity login = follow(main).get();
        ((EditText) login.findViewById(R.id.phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.password)).setText("buyer123");
        login.findViewById(R.id.login).performClick();
        assertTrue(AppRun.runUntil(login::isFinishing, 10000));
    }

    private static List<AVIMMessage> history(AVIMClient client, String conversationId) throws Exception {
        List<AVIMMessage> found = new ArrayList<>();
        client.getConversation(conversationId).queryMessages(20, new AVIMMessagesQueryCallback() {
            @Override
            public void done(List<AVIMMessage> messages, AVException e) {
                found.addAll(messages);
            }
        });
        AppRun.runUntil(() -> !found.isEmpty(), 3000);
        return found;
    }

    @Test
    public void buyerWritesFromProductPageAndSeesTheSellersAnswer() throws Exception {
        FragmentActivity main = (FragmentActivity) AppRun.launch();
        ViewGroup tabs = main.findViewById(R.id.navigation_tab);
        signIn(main);

        // Discover tab → first cloth → its product page → chat with the seller.
        tabs.getChildAt(2).performClick();
        View[] image = new View[1];
        assertTrue(AppRun.runUntil(() -> (image[0] = main.getSupportFragmentManager()
                .findFragmentByTag("ExploreListFragment").getView().findViewById(R.id.image)) != null, 10000));
        image[0].performClick();
        ActivityController<? extends Activity> product = follow(main);
        assertTrue(product.get() instanceof ProductDetailActivity);
        product.get().findViewById(R.id.bottom_action_share).performClick();
        assertTrue(AppRun.runUntil(() -> shadowOf(product.get()).peekNextStartedActivity() != null, 5000));
        ActivityController<? extends Activity> chatController = follow(product.get());
        Activity chat = chatController.get();
        String sellerId = chat.getIntent().getStringExtra("user_id");
        String conversationId = chat.getIntent().getStringExtra("conversation_id");

        // The product goes as a link, then a text.
        assertTrue(shows(chat, "发送面料链接"));
        clickText(chat.getWindow().getDecorView(), "发送面料链接");
        send(chat, "还有货吗？");
        assertTrue(shows(chat, "还有货吗？"));
        chatController.pause().stop().destroy();
        product.pause().stop().destroy();

        // The seller's phone opens its client: both messages are there; it answers.
        AVIMClient seller = AVIMClient.getInstance(sellerId);
        seller.open(null);
        List<AVIMMessage> received = history(seller, conversationId);
        assertEquals(2, received.size());
        assertTrue(received.get(0) instanceof AVIMLinkMessage);
        assertEquals("还有货吗？", ((AVIMTextMessage) received.get(1)).getText());
        Map<String, Object> s = server.store().users.get(sellerId);
        AVIMTextMessage answer = new AVIMTextMessage();
        answer.setText("有货，欢迎来看样");
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("userId", sellerId);
        attrs.put("userName", s.get("nickName"));
        attrs.put("userAvatar", s.get("headUrl"));
        attrs.put("userType", s.get("type"));
        answer.setAttrs(attrs);
        seller.getConversation(conversationId).sendMessage(answer, new AVIMConversationCallback() {
            @Override
            public void done(AVException e) {
            }
        });

        // The buyer, on the main screen, gets a notification that opens the chat, and the Me tab's badge.
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(AppRun.runUntil(() -> shadowOf(notifications).size() == 1, 10000));
        Intent open = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(View.VISIBLE, tabs.getChildAt(3).findViewById(R.id.notify_view).getVisibility());
        assertEquals("1", ((TextView) main.findViewById(R.id.message_nums)).getText().toString());

        // Me → messages: the conversation with the answer; it opens the chat with the history.
        main.findViewById(R.id.message_area).performClick();
        Activity list = follow(main).get();
        assertTrue(list instanceof ConversationActivity);
        assertTrue(shows(list, "有货，欢迎来看样"));
        ListView rows = list.findViewById(R.id.list);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Activity reopened = follow(list).get();
        assertTrue(shows(reopened, "有货，欢迎来看样"));
        assertTrue(AppRun.visibleTexts(reopened.getWindow().getDecorView()).contains("还有货吗？"));

        // The seller's avatar opens the user card, loaded from the backend.
        ListView messages = reopened.findViewById(R.id.list);
        for (int i = 0; i < messages.getChildCount(); i++) {
            View avatar = messages.getChildAt(i).findViewById(R.id.other_avatar);
            if (avatar != null && avatar.isShown()) {
                avatar.performClick();
                break;
            }
        }
        Activity card = follow(reopened).get();
        assertTrue(shows(card, "商家"));
        assertTrue(AppRun.visibleTexts(card.getWindow().getDecorView()).contains(s.get("company")));

        // The IM connection drops: the chat says so and refuses to send; without network the receiver
        // says so; when the network returns it reopens the client and the chat sends again.
        View tips = reopened.findViewById(R.id.network_tips);
        App.getInstance().getIMClient().close(null);
        assertTrue(AppRun.runUntil(tips::isShown, 3000));
        send(reopened, "在吗");
        assertEquals("聊天服务未连接，请稍后再试", ShadowToast.getTextOfLatestToast());
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppRun.runUntil(() -> false, 300);
        assertEquals("无网络连接，请检查您的网络", ShadowToast.getTextOfLatestToast());
        shadowOf(connectivity).setActiveNetworkInfo(wifi);
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(AppRun.runUntil(() -> !tips.isShown(), 3000));
        send(reopened, "在吗");
        assertTrue(shows(reopened, "在吗"));
    }

    private static void send(Activity chat, String text) {
        ((EditText) chat.findViewById(R.id.input_text)).setText(text);
        chat.findViewById(R.id.chat_input).findViewById(R.id.send).performClick();
    }

    private static void clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clickText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
