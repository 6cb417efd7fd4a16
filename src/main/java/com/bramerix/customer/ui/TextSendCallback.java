package com.bramerix.customer.ui;

import android.widget.Toast;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;

/**
 * Runs after a text message is sent. On failure it prints the trace and tells the user, and the
 * message is neither shown in the list nor stored.
 */
class TextSendCallback extends AVIMConversationCallback {
    final ChatActivity activity;
    final AVIMTextMessage message;

    TextSendCallback(ChatActivity activity, AVIMTextMessage message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void done(AVException e) {
        if (e != null) {
            e.printStackTrace();
            Toast.makeText(activity, "Message not sent", Toast.LENGTH_SHORT).show();
        } else {
            // Marks the conversation visible and pushes that attribute before the message is
            // shown, stored and scrolled to.
            activity.conversation.setAttribute("isVisible", 1);
            activity.conversation.updateInfoInBackground(new ErrorLogCallback(this));
            activity.messageAdapter.addMessage(activity.buildChatMessage(message));
            activity.updateRecentConversation(message);
            activity.scrollToBottom();
        }
    }
}
