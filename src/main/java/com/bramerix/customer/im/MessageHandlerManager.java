package com.bramerix.customer.im;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.app.NotificationManager;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.AVIMTypedMessageHandler;
import com.avos.avoscloud.im.v2.messages.AVIMAudioMessage;
import com.avos.avoscloud.im.v2.messages.AVIMImageMessage;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.bramerix.customer.R;
import com.bramerix.customer.cache.ImConversation;
import com.bramerix.customer.db.ConversationStore;
import com.bramerix.customer.model.ChatEnvelope;
import com.bramerix.customer.model.StatusResponse;
import com.bramerix.customer.prefs.PreferenceStore;
import com.bramerix.customer.ui.ChatActivity;
import com.bramerix.customer.utils.ImageUrlUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageHandlerManager extends AVIMTypedMessageHandler<AVIMTypedMessage> {

    private static MessageHandlerManager sMessageHandlerManager;
    private static List<AVIMTypedMessageHandler<AVIMTypedMessage>> sMessageHandler = new ArrayList<AVIMTypedMessageHandler<AVIMTypedMessage>>();

    private ConversationStore mConversationCacher;
    Context mContext;
    private PreferenceStore mPreferences;

    private MessageHandlerManager(Context context) {
        this.mContext = context;

        this.mConversationCacher = new ConversationStore(context);
        this.mPreferences = new PreferenceStore(context);
    }

    private String getContent(AVIMTypedMessage message) {
        int type = AVIMMessageTypeHelper.getMessageType(message);
        String content = "";
        switch (type) {
            case AVIMMessageTypeHelper.TYPE_TEXT:
                content = ((AVIMTextMessage) message).getText();
                break;
            case AVIMMessageTypeHelper.TYPE_IMAGE:
                content = "[图片]";
                break;
            case AVIMMessageTypeHelper.TYPE_AUDIO:
                content = "[语音]";
                break;
            case AVIMMessageTypeHelper.TYPE_LINK:
                content = "[链接]";
                break;
        }
        return content;
    }

    public static MessageHandlerManager getInstance(Context context) {
        if (sMessageHandlerManager == null) {
            sMessageHandlerManager = new MessageHandlerManager(context);
        }
        return sMessageHandlerManager;
    }

    final int randomNotificationId() {
        return new Random().nextInt(1000);
    }

    final void saveUnreadIM() {
        int count = this.mPreferences.getImNotifyCounts();
        count = count + 1;
        this.mPreferences.saveImNotifyCounts(count);
        EventBus.getDefault().post(new StatusResponse(count));
    }

    final void updateConversationCache(String conversationId, AVIMMessage message) {
        if (!TextUtils.isEmpty(conversationId) && message != null) {
            ImConversation conversation = new ImConversation();
            conversation.conversationId = conversationId;
            if (message instanceof AVIMTextMessage) {
                conversation.lastMessage = ((AVIMTextMessage) message).getText();
            } else if (message instanceof AVIMImageMessage) {
                conversation.lastMessage = "[图片]";
            } else if (message instanceof AVIMAudioMessage) {
                conversation.lastMessage = "[语音]";
            } else if (message instanceof AVIMLinkMessage) {
                conversation.lastMessage = "[链接]";
            } else {
                conversation.lastMessage = message.getContent();
            }

            String attrs = message.getContent();
            try {
                JSONObject messageJson = new JSONObject(attrs);
                JSONObject jsonObject = messageJson.getJSONObject("_lcattrs");
                String userId = jsonObject.getString("userId");
                String userName = jsonObject.getString("userName");
                String userAvatar = jsonObject.getString("userAvatar");
                int userType = jsonObject.getInt("userType");

                conversation.receiverId = userId;
                conversation.reveiverName = userName;
                conversation.reveiverAvatar = userAvatar;
                conversation.receiverType = userType;
                conversation.lastUpdate = message.getTimestamp();

                mConversationCacher.addMessage(conversation);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onMessage(final AVIMTypedMessage message, AVIMConversation conversation, AVIMClient client) {
        super.onMessage(message, conversation, client);

        if (!this.mPreferences.isLoggedIn()) {
            return;
        }

        final String conversationId = conversation.getConversationId();
        if (TextUtils.isEmpty(conversationId)) {
            return;
        }

        if (this.mPreferences.getUser() != null && !android.text.TextUtils.equals(mPreferences.getUser().id, client.getClientId())) {
            return;
        }

        if (sMessageHandler.size() > 0) {
            for (AVIMTypedMessageHandler handler : sMessageHandler) {
                handler.onMessage(message, conversation, client);
            }
        } else {
            String content = getContent(message);
            String attrs = message.getContent();
            Log.d("bramerix", attrs);
            String userId = null;
            String userName = null;
            String userAvatar = null;
            int userType = 0;
            try {
                JSONObject messageJson = new JSONObject(attrs);
                JSONObject jsonObject = messageJson.getJSONObject("_lcattrs");
                userId = jsonObject.getString("userId");
                userName = jsonObject.getString("userName");
                userAvatar = jsonObject.getString("userAvatar");
                userType = jsonObject.getInt("userType");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            final String notifyUserId = userId;
            final String notifyUserName = userName;
            final String notifyUserAvatar = userAvatar;

            final NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext);
            builder.setSmallIcon(R.drawable.notification_icon_bramerix);
            builder.setContentTitle(TextUtils.isEmpty(userName) ? message.getFrom() : userName);
            builder.setContentText(content);
            builder.setTicker(content);
            builder.setColor(mContext.getResources().getColor(R.color.main));
            builder.setWhen(message.getTimestamp());
            builder.setAutoCancel(true);
            builder.setDefaults(NotificationCompat.DEFAULT_SOUND);

            if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(userAvatar) && !TextUtils.isEmpty(userName)) {
                Intent intent = new Intent(mContext, ChatActivity.class);
                intent.putExtra("conversation_id", conversationId);
                intent.putExtra("extra_title", userName);
                intent.putExtra("user_id", message.getFrom());
                intent.putExtra("user_avatar", userAvatar);
                intent.putExtra("user_type", userType);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                builder.setContentIntent(PendingIntent.getActivity(mContext, 0, intent, Intent.FLAG_ACTIVITY_NEW_TASK));
                Target defaultTarget = new Target() {

                    private void showNotification(Bitmap bitmap) {
                        if (bitmap != null) {
                            builder.setLargeIcon(bitmap);
                        } else {
                            builder.setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.notification_icon_bramerix));
                        }
                        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                        notificationManager.notify(randomNotificationId(), builder.build());

                        ChatEnvelope chatEnvelope = new ChatEnvelope();
                        chatEnvelope.fromId = conversationId;
                        chatEnvelope.toId = notifyUserId;
                        chatEnvelope.content = notifyUserName;
                        chatEnvelope.time = notifyUserAvatar;
                        chatEnvelope.message = message;
                        EventBus.getDefault().post(chatEnvelope);
                        updateConversationCache(chatEnvelope.fromId, chatEnvelope.message);
                        saveUnreadIM();
                    }

                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
                        showNotification(bitmap);
                    }

                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {
                        showNotification(null);
                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {

                    }
                };

                Picasso.with(mContext)
                    .load(ImageUrlUtils.getThumbnailUrl(userAvatar, 200))
                    .into(defaultTarget);
            }
        }
    }

    @Override
    public void onMessageReceipt(AVIMTypedMessage message, AVIMConversation conversation, AVIMClient client) {
        super.onMessageReceipt(message, conversation, client);
        if (sMessageHandler.size() > 0) {
            for (AVIMTypedMessageHandler handler : sMessageHandler) {
                handler.onMessageReceipt(message, conversation, client);
            }
        }
    }

    public void resigterHandler(AVIMTypedMessageHandler avimTypedMessageHandler) {
        if (!sMessageHandler.contains(avimTypedMessageHandler)) {
            sMessageHandler.add(avimTypedMessageHandler);
        }
    }

    public void unRegisterHandler(AVIMTypedMessageHandler avimTypedMessageHandler) {
        if (sMessageHandler.contains(avimTypedMessageHandler)) {
            sMessageHandler.remove(avimTypedMessageHandler);
        }
    }
}
