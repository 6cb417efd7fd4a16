/*
 * Handles each typed IM message that arrives while the conversation list is active. It hands the
 * message and its conversation id to a ConversationMessageSaveTask, so the save runs off the main
 * thread.
 */
package com.bramerix.customer.ui;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.AVIMTypedMessageHandler;

/**
 * Receiving messages when receive a AVIMTypedMessage instance
 */
class ConversationMessageHandler extends AVIMTypedMessageHandler<AVIMTypedMessage> {

    final ConversationActivity activity;

    ConversationMessageHandler(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(AVIMTypedMessage message, AVIMConversation conversation, AVIMClient client) {
        super.onMessage(message, conversation, client);
        new ConversationMessageSaveTask(activity, conversation.getConversationId(), message).execute();
    }

}
