/*
 * Finishes an image send started by ImageCompressTask. On failure it only prints the trace. On
 * success it sets isVisible to 1 and pushes that change in the background. It then replaces the
 * placeholder row whose id is the task's messageId with the sent message and records the recent
 * conversation.
 */
package com.bramerix.customer.ui;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.messages.AVIMImageMessage;

class ImageSendCallback extends AVIMConversationCallback {
    final ImageCompressTask parent;
    final AVIMImageMessage message;

    ImageSendCallback(ImageCompressTask imageCompressTask, AVIMImageMessage message) {
        this.parent = imageCompressTask;
        this.message = message;
    }

    @Override
    public void done(AVException e) {
        if (e != null) {
            e.printStackTrace();
        } else {
            parent.activity.conversation.setAttribute("isVisible", 1);
            parent.activity.conversation.updateInfoInBackground(new ConversationUpdateCallback(this));
            parent.activity.messageAdapter.replaceMessageById(parent.activity.buildChatMessage(message), parent.messageId);
            parent.activity.updateRecentConversation(message);
        }
    }
}
