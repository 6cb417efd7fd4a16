package com.bramerix.customer.ui;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.bramerix.customer.R;
import com.bramerix.customer.im.AVIMLinkMessage;
import com.bramerix.customer.utils.ToastUtils;

/**
 * Follows the same sequence as a text send for a link message: mark visible, push attributes,
 * show, store, scroll. On failure the user is told and nothing is shown or stored.
 */
class LinkSendCallback extends AVIMConversationCallback {
    final ChatActivity activity;
    final AVIMLinkMessage message;

    LinkSendCallback(ChatActivity activity, AVIMLinkMessage message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void done(AVException e) {
        if (e != null) {
            e.printStackTrace();
            ToastUtils.show(R.string.sys_error_im_no_connect);
        } else {
            activity.conversation.setAttribute("isVisible", 1);
            activity.conversation.updateInfoInBackground(new LinkAttributeCallback(this));
            activity.messageAdapter.addMessage(activity.buildChatMessage(message));
            activity.updateRecentConversation(message);
            activity.scrollToBottom();
        }
    }
}
