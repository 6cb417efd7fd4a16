package com.bramerix.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.callback.AVIMMessagesQueryCallback;
import com.avos.avoscloud.im.v2.messages.AVIMAudioMessage;
import com.avos.avoscloud.im.v2.messages.AVIMImageMessage;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * J13: a buyer writes to a seller from a product page, or to the buyer who posted a demand; the other side (another
 * phone, an IM client opened here) reads and answers; the buyer sees the notification, the badge, the conversation
 * list and the chat.
 */
@RunWith(RobolectricTestRunner.class)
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
        AppRun.tap(((ViewGroup) main.findViewById(R.id.navigation_tab)).getChildAt(3));
        AppRun.runUntil(() -> false, 300);
        AppRun.tap(main.findViewById(R.id.message_area));
        Activity login = follow(main).get();
        ((EditText) login.findViewById(R.id.phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.password)).setText("buyer123");
        AppRun.tap(login.findViewById(R.id.login));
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
        AppRun.tap(tabs.getChildAt(2));
        View[] image = new View[1];
        assertTrue(AppRun.runUntil(() -> (image[0] = main.getSupportFragmentManager()
                .findFragmentByTag("ExploreListFragment").getView().findViewById(R.id.image)) != null, 10000));
        AppRun.tap(image[0]);
        ActivityController<? extends Activity> product = follow(main);
        assertTrue(product.get() instanceof ProductDetailActivity);
        AppRun.tap(product.get().findViewById(R.id.bottom_action_share));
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
        answer(seller, conversationId, s, "有货，欢迎来看样");

        // The buyer, on the main screen, gets a notification that opens the chat, and the Me tab's badge.
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(AppRun.runUntil(() -> shadowOf(notifications).size() == 1, 10000));
        Intent open = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(View.VISIBLE, tabs.getChildAt(3).findViewById(R.id.notify_view).getVisibility());
        assertEquals("1", ((TextView) main.findViewById(R.id.message_nums)).getText().toString());

        // Me → messages: the conversation with the answer; it opens the chat with the history.
        AppRun.tap(tabs.getChildAt(3));
        AppRun.tap(main.findViewById(R.id.message_area));
        Activity list = follow(main).get();
        assertTrue(list instanceof ConversationActivity);
        assertTrue(shows(list, "有货，欢迎来看样"));
        ListView rows = list.findViewById(R.id.list);
        AppRun.tap(rows.getChildAt(0));
        Activity reopened = follow(list).get();
        assertTrue(shows(reopened, "有货，欢迎来看样"));
        assertTrue(AppRun.visibleTexts(reopened.getWindow().getDecorView()).contains("还有货吗？"));

        // The seller's avatar opens the user card, loaded from the backend.
        clickOtherAvatar(reopened);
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

        // Back in the list, the row is swiped left and its delete button confirmed: the row goes.
        ListView rows2 = list.findViewById(R.id.list);
        View row = rows2.getChildAt(0);
        long down = SystemClock.uptimeMillis();
        float y = row.getTop() + row.getHeight() / 2f;
        for (int[] step : new int[][] {{MotionEvent.ACTION_DOWN, 300}, {MotionEvent.ACTION_MOVE, 200},
                {MotionEvent.ACTION_MOVE, 40}, {MotionEvent.ACTION_UP, 40}}) {
            rows2.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), step[0], step[1], y, 0));
        }
        assertTrue(row.getScrollX() > 0);
        clickText(row, "删除");
        AppRun.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(AppRun.runUntil(() -> rows2.getAdapter().getCount() == 0, 3000));
    }

    /** A photo that could not go out as the IM connection dropped stays in the chat; the next message still shows. */
    @Test
    public void messageAfterAPhotoThatFailedToSendShows() throws Exception {
        FragmentActivity main = (FragmentActivity) AppRun.launch();
        signIn(main);
        AppRun.tap(((ViewGroup) main.findViewById(R.id.navigation_tab)).getChildAt(2));
        View[] image = new View[1];
        assertTrue(AppRun.runUntil(() -> (image[0] = main.getSupportFragmentManager()
                .findFragmentByTag("ExploreListFragment").getView().findViewById(R.id.image)) != null, 10000));
        AppRun.tap(image[0]);
        Activity product = follow(main).get();
        AppRun.tap(product.findViewById(R.id.bottom_action_share));
        assertTrue(AppRun.runUntil(() -> shadowOf(product).peekNextStartedActivity() != null, 5000));
        Activity chat = follow(product).get();
        send(chat, "你好");
        assertTrue(shows(chat, "你好"));

        // A photo from the album; the connection drops before it goes out.
        pickFromAlbum(chat);
        View tips = chat.findViewById(R.id.network_tips);
        App.getInstance().getIMClient().close(null);
        assertTrue(AppRun.runUntil(tips::isShown, 3000));

        // The network comes back and the next text is sent: it shows below the photo.
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppRun.runUntil(() -> false, 300);
        shadowOf(connectivity).setActiveNetworkInfo(wifi);
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(AppRun.runUntil(() -> !tips.isShown(), 3000));
        send(chat, "在吗");
        assertTrue(shows(chat, "在吗"));
    }

    /**
     * Picks the sample photo from the album: the gallery, with a pick filter as a gallery declares it,
     * answers the chat's pick as the system would.
     */
    private void pickFromAlbum(Activity chat) throws Exception {
        File photo = new File(chat.getCacheDir(), "sample.png");
        Files.write(photo.toPath(), server.store().files.get("/upload/seed/cloth1.png"));
        ComponentName gallery = new ComponentName("com.android.gallery3d", "com.android.gallery3d.app.Pick");
        shadowOf(chat.getPackageManager()).addActivityIfNotPresent(gallery);
        IntentFilter picks = new IntentFilter(Intent.ACTION_PICK);
        picks.addCategory(Intent.CATEGORY_DEFAULT);
        picks.addDataScheme("content");
        shadowOf(chat.getPackageManager()).addIntentFilterForActivity(gallery, picks);
        AppRun.tap(chat.findViewById(R.id.extra_menu));
        AppRun.tap(chat.findViewById(R.id.choose_album_btn));
        Intent pick = shadowOf(chat).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    /** The other phone answers in the conversation, with its user's attributes as the app sends them. */
    private static void answer(AVIMClient client, String conversationId, Map<String, Object> user, String text) {
        AVIMTextMessage answer = new AVIMTextMessage();
        answer.setText(text);
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("userId", user.get("id"));
        attrs.put("userName", user.get("nickName"));
        attrs.put("userAvatar", user.get("headUrl"));
        attrs.put("userType", user.get("type"));
        answer.setAttrs(attrs);
        client.getConversation(conversationId).sendMessage(answer, new AVIMConversationCallback() {
            @Override
            public void done(AVException e) {
            }
        });
    }

    /**
     * J13 from a demand: a buyer writes to the buyer who posted it, sends the demand as a link, a photo from
     * the album and a voice note; they arrive as typed messages with their files; the other buyer's card
     * lists their demands, which open.
     */
    @Test
    @Config(shadows = ToneRecorder.class)
    public void buyerSendsDemandPhotoAndVoiceToItsOwner() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Activity main = AppRun.launch();
        // Home, 大家都在找: the card of 小李's demand.
        assertTrue(shows(main, "20000个"));
        View[] card = new View[1];
        findText(main.getWindow().getDecorView(), "20000个", card);
        while (!card[0].hasOnClickListeners()) {
            card[0] = (View) card[0].getParent();
        }
        AppRun.tap(card[0]);
        Activity detail = follow(main).get();
        assertTrue(shows(detail, "小李"));
        Thread.sleep(1100);
        AppRun.tap(detail.findViewById(R.id.bottom_action_right));
        Activity login = follow(detail).get();
        ((EditText) login.findViewById(R.id.phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.password)).setText("buyer123");
        AppRun.tap(login.findViewById(R.id.login));
        assertTrue(AppRun.runUntil(login::isFinishing, 10000));
        Thread.sleep(1100);
        AppRun.tap(detail.findViewById(R.id.bottom_action_right));
        assertTrue(AppRun.runUntil(() -> shadowOf(detail).peekNextStartedActivity() != null, 5000));
        Activity chat = follow(detail).get();
        String ownerId = chat.getIntent().getStringExtra("user_id");
        String conversationId = chat.getIntent().getStringExtra("conversation_id");
        assertTrue(shows(chat, "发送采购链接"));
        clickText(chat.getWindow().getDecorView(), "发送采购链接");
        assertTrue(AppRun.runUntil(() -> Collections.frequency(AppRun.visibleTexts(chat.getWindow().getDecorView()),
                "采购20000个") == 2, 5000));

        // A photo from the album (the gallery's answer given as the system would).
        pickFromAlbum(chat);

        // A voice note: the record button held for about a second and a half.
        AppRun.tap(chat.findViewById(R.id.type_switcher));
        View hold = chat.findViewById(R.id.input_voice);
        long down = SystemClock.uptimeMillis();
        AppRun.touch(hold, MotionEvent.ACTION_DOWN, down);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 50));
        AppRun.runUntil(() -> false, 1500);
        AppRun.touch(hold, MotionEvent.ACTION_UP, down);
        assertTrue(shows(chat, "1\""));
        // A hold that the system cancels, as a call coming in does: nothing is sent, and the overlay goes.
        long again = SystemClock.uptimeMillis();
        AppRun.touch(hold, MotionEvent.ACTION_DOWN, again);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 50));
        assertTrue(chat.findViewById(R.id.recording_view).isShown());
        AppRun.touch(hold, MotionEvent.ACTION_CANCEL, again);
        assertFalse(chat.findViewById(R.id.recording_view).isShown());

        // The owner's phone: the link, the photo and the voice note, typed, with their files.
        AVIMClient owner = AVIMClient.getInstance(ownerId);
        owner.open(null);
        List<AVIMMessage> received = history(owner, conversationId);
        assertEquals(3, received.size());
        assertEquals("Buy", ((AVIMLinkMessage) received.get(0)).getAttrs().get("type"));
        assertTrue(new File(((AVIMImageMessage) received.get(1)).getFileUrl()).isFile());
        AVIMAudioMessage voice = (AVIMAudioMessage) received.get(2);
        assertTrue(new File(voice.getFileUrl()).length() > 0);
        assertEquals(1, (int) voice.getDuration());

        // The owner answers; their card lists their demands, which open.
        answer(owner, conversationId, server.store().users.get(ownerId), "可以，发样品来");
        assertTrue(shows(chat, "可以，发样品来"));
        clickOtherAvatar(chat);
        Activity user = follow(chat).get();
        assertTrue(shows(user, "Ta的采购(1)"));
        AppRun.tap(user.findViewById(R.id.user_demands));
        Activity needs = follow(user).get();
        assertTrue(shows(needs, "纽扣、树脂"));
        clickRow(needs.findViewById(R.id.list), "纽扣、树脂");
        Activity opened = follow(needs).get();
        assertTrue(shows(opened, "采购 20000 个"));
    }

    /**
     * The phone's microphone and encoder: what the recorder writes is what it heard while recording, a 440 Hz
     * tone (16-bit samples at 16 kHz), and the media player knows the file's length.
     */
    @Implements(MediaRecorder.class)
    public static class ToneRecorder extends ShadowMediaRecorder {
        private String path;
        private long started;

        @Override
        @Implementation
        protected void setOutputFile(String path) {
            this.path = path;
            super.setOutputFile(path);
        }

        @Override
        @Implementation
        protected void start() {
            super.start();
            started = System.currentTimeMillis();
        }

        @Override
        @Implementation
        protected void stop() {
            super.stop();
            int millis = (int) (System.currentTimeMillis() - started);
            ByteBuffer samples = ByteBuffer.allocate(millis * 32).order(ByteOrder.LITTLE_ENDIAN);
            for (int i = 0; i < millis * 16; i++) {
                samples.putShort((short) (8000 * Math.sin(i * 2 * Math.PI * 440 / 16000)));
            }
            try {
                Files.write(new File(path).toPath(), samples.array());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(millis, 0));
        }
    }

    /** Taps the other side's avatar on the first of its messages shown in the chat. */
    private static void clickOtherAvatar(Activity chat) {
        ListView messages = chat.findViewById(R.id.list);
        for (int i = 0; i < messages.getChildCount(); i++) {
            View avatar = messages.getChildAt(i).findViewById(R.id.other_avatar);
            if (avatar != null && avatar.isShown()) {
                AppRun.tap(avatar);
                return;
            }
        }
    }

    /** Taps the list row that shows text. */
    private static void clickRow(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppRun.visibleTexts(list.getChildAt(i)).contains(text)) {
                AppRun.tap(list.getChildAt(i));
                return;
            }
        }
        throw new AssertionError(text + " not in " + AppRun.visibleTexts(list));
    }

    private static void send(Activity chat, String text) {
        ((EditText) chat.findViewById(R.id.input_text)).setText(text);
        AppRun.tap(chat.findViewById(R.id.chat_input).findViewById(R.id.send));
    }

    private static void clickText(View view, String text) {
        View[] found = new View[1];
        findText(view, text, found);
        AppRun.tap(found[0]);
    }

    private static void findText(View view, String text, View[] found) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            found[0] = view;
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                findText(((ViewGroup) view).getChildAt(i), text, found);
            }
        }
    }
}
