/*
 * Handles the result of the IM conversation query. An error shows a toast and ends the
 * pull-to-refresh animation. A non-empty list is passed to a ConversationLoadTask built with the
 * client id. A null or empty list shows the empty view.
 */
package com.bramerix.customer.ui;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.callback.AVIMConversationQueryCallback;
import com.bramerix.customer.task.ConversationLoadTask;
import com.bramerix.customer.utils.ToastUtils;

import java.util.List;

class ConversationQueryCallback extends AVIMConversationQueryCallback {

    final ConversationActivity activity;
    final String clientId;

    ConversationQueryCallback(ConversationActivity activity, String clientId) {
        this.activity = activity;
        this.clientId = clientId;
    }

    @Override
    public void done(List<AVIMConversation> list, AVException e) {

        if (e != null) {

            ToastUtils.show("加载消息失败…");
            activity.refreshLayout.refreshComplete();

        } else {

            if (list != null && list.size() > 0) {
                // This ConversationLoadTask comes from the task package and takes the client id
                // and the fetched list, not the local-cache loader in this package.
                new ConversationLoadTask(clientId).execute(list);
            } else {
                activity.showEmptyView();
            }

        }

    }

}
