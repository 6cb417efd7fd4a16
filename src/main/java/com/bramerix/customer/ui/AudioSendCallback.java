/*
 * Handles the end of an audio message send on ChatActivity's conversation. On failure it only
 * prints the stack trace. On success it sets isVisible to 1 on the conversation and pushes that
 * change in the background. It then replaces the adapter row matched by the local path with a chat
 * message built from the sent message, and records the message as the recent conversation.
 */
package com.bramerix.customer.ui;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.messages.AVIMAudioMessage;

class AudioSendCallback extends AVIMConversationCallback {
    final ChatActivity activity;
    final AVIMAudioMessage message;
    final String path;

    AudioSendCallback(ChatActivity activity, AVIMAudioMessage message, String path) {
        this.activity = activity;
        this.message = message;
        this.path = path;
    }

    @Override
    public void done(AVException e) {
        if (e != null) {
            e.printStackTrace();
        } else {
            activity.conversation.setAttribute("isVisible", 1);
            activity.conversation.updateInfoInBackground(new AttributeLogCallback(this));
            activity.messageAdapter.replaceMessage(activity.buildChatMessage(message), path);
            activity.updateRecentConversation(message);
        }
    }
}
