/*
 * Completes a conversation deletion. On success, the row at the stored position is removed from
 * the adapter and the conversation is deleted from the local store. On failure a toast reports it,
 * and both are left as they were.
 */
package com.bramerix.customer.ui;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.bramerix.customer.cache.ImConversation;
import com.bramerix.customer.utils.ToastUtils;

class ConversationDeleteCallback extends AVIMConversationCallback {

    final ConversationActivity activity;
    final int position;
    final ImConversation item;

    ConversationDeleteCallback(ConversationActivity activity, int position, ImConversation item) {
        this.activity = activity;
        this.position = position;
        this.item = item;
    }

    @Override
    public void done(AVException e) {

        if (e == null) {

            activity.conversationAdapter.removeAt(position);
            activity.conversationStore.deleteConversation(item, false);

        } else {

            ToastUtils.show("删除会话失败…");

        }

    }

}
