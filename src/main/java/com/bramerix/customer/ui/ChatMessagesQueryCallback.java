/*
 * Receives the result of a chat message query and fills the activity's adapter. On success it
 * filters and converts the messages, attaches any link object, and scrolls to the bottom; on
 * failure it reports the error code.
 */
package com.bramerix.customer.ui;

import android.app.Activity;
import android.util.Log;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.callback.AVIMMessagesQueryCallback;
import com.bramerix.customer.utils.ToastUtils;

import java.util.List;

class ChatMessagesQueryCallback extends AVIMMessagesQueryCallback {
    final ChatActivity activity;

    ChatMessagesQueryCallback(ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    @Override
    public void done(List<AVIMMessage> msgList, AVException e) {
        // On error the current adapter contents stay as they are. The toast shows the fixed text
        // followed by the numeric error code.
        if (e != null) {
            ToastUtils.show("加载消息失败……" + e.getCode());
            Log.e("Bramerix", e.toString());
        } else {
            // Filtering runs before conversion, so only messages of the accepted types reach
            // convertMessages.
            List messages = activity.filterTypedMessages(msgList);
            messages = activity.convertMessages(messages);
            activity.messageAdapter.setMessages(messages);
            if(activity.linkObject != null){
                // The link object is placed using the message count. For example, 20 loaded
                // messages pass 20.
                activity.messageAdapter.setLinkObject(activity.linkObject, messages.size());
            }
            // Returns RESULT_OK with the activity's own launching intent to whoever started the
            // chat.
            activity.setResult(Activity.RESULT_OK, activity.getIntent());
            activity.scrollToBottom();
        }
        // The loading flag is cleared after both branches, so a failed query does not block later
        // loads.
        activity.loading.set(false);
    }
}
