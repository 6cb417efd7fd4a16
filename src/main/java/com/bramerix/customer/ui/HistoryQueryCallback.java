/*
 * Handles the result of a query for earlier messages in ChatActivity. It stops the refresh
 * indicator, then either shows the error code in a toast or converts the typed messages and hands
 * them to the adapter's history. At the end it clears the activity's loading flag.
 */
package com.bramerix.customer.ui;

import android.util.Log;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.callback.AVIMMessagesQueryCallback;
import com.bramerix.customer.pojo.ChatMessage;
import com.bramerix.customer.utils.ToastUtils;

import java.util.List;

class HistoryQueryCallback extends AVIMMessagesQueryCallback {
    final ChatActivity activity;

    HistoryQueryCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(List<AVIMMessage> messages, AVException e) {
        // Runs before the error check, so the refresh indicator stops whether the query failed or
        // succeeded.
        activity.refreshLayout.refreshComplete();
        if (e != null) {
            ToastUtils.showToast("加载消息失败……" + e.getCode());
            Log.e("Clothmart", e.toString());
        } else {
            List<ChatMessage> chatMessages = activity.convertMessages(activity.filterTypedMessages(messages));
            // A null or empty result shows a toast saying there are no earlier messages; the
            // adapter is left as it was.
            if (chatMessages == null || chatMessages.size() == 0) {
                ToastUtils.showToast("没有更早的消息了");
            } else {
                activity.messageAdapter.addHistory(chatMessages);
            }
            if (activity.linkObject != null) {
                // The link object is re-attached at the current message count, which places it
                // after every row loaded so far, including the history just added.
                activity.messageAdapter.setLinkObject(activity.linkObject, activity.messageAdapter.getMessages().size());
            }
        }
        // Reached on both the error and the success path.
        activity.loading.set(false);
    }
}
