/*
 * Receives typed messages while ChatActivity is open and routes each one by conversation id. A
 * message for the open conversation is added to the adapter, stored as the recent conversation and
 * scrolled to. Any other message shows the action bar notice and has its sender attributes read
 * from the message's JSON content. It is then posted on the default EventBus as a ChatEnvelope and
 * saved as a conversation.
 */
package com.bramerix.customer.ui;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.AVIMTypedMessageHandler;
import com.bramerix.customer.model.ChatEnvelope;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

class IncomingMessageHandler extends AVIMTypedMessageHandler<AVIMTypedMessage> {
    final ChatActivity activity;

    IncomingMessageHandler(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(AVIMTypedMessage typedMessage, AVIMConversation messageConversation, AVIMClient client) {
        String fromId = messageConversation.getConversationId();
        String currentId = activity.conversation.getConversationId();
        // Both ids are conversation ids, not user ids; activity.conversation must already be set,
        // or getConversationId on it throws.
        if (fromId.equals(currentId)) {
            activity.messageAdapter.addMessage(activity.buildChatMessage(typedMessage));
            activity.updateRecentConversation(typedMessage);
            activity.scrollToBottom();
        } else {
            // Message belongs to another conversation: post it as an event and count it as unread
            activity.getActionBarHelper().showNotify();
            String content = typedMessage.getContent();
            try {
                JSONObject jsonObject = new JSONObject(content);
                // The sender attributes are read from the _lcattrs object in the content. If that
                // object or any of the three keys is missing, JSONException skips both the post
                // and the save; the action bar notice has already been shown.
                JSONObject attrs = jsonObject.getJSONObject("_lcattrs");
                String userId = attrs.getString("userId");
                String userName = attrs.getString("userName");
                String userAvatar = attrs.getString("userAvatar");
                ChatEnvelope envelope = new ChatEnvelope();
                envelope.fromId = fromId;
                envelope.toId = userId;
                envelope.content = userName;
                envelope.time = userAvatar;
                envelope.message = typedMessage;
                EventBus.getDefault().post(envelope);
                // Saved after posting, using the conversation id and the original typed message.
                activity.saveConversationFromMessage(envelope.fromId, envelope.message);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
