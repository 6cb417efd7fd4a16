/*
 * Completion callback for creating an IM conversation from the commodity detail screen. The
 * activity, the spinner view and the seller User are fixed when the callback is built. done hides
 * the spinner first, so both outcomes clear it. It then either shows a toast, or starts
 * ChatActivity with the new conversation's id and the seller's identity as extras.
 */
package com.bramerix.customer.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;
import com.bramerix.customer.R;
import com.bramerix.customer.pojo.User;

/**
 * Hides the chat area's spinner, then opens the chat with the commodity's seller.
 */
class ChatConversationCallback extends AVIMConversationCreatedCallback {
    final CommodityDetailActivity activity;
    final View loading;
    final User user;

    ChatConversationCallback(CommodityDetailActivity activity, View loading, User user) {
        this.activity = activity;
        this.loading = loading;
        this.user = user;
    }

    @Override
    public void done(AVIMConversation conversation, AVException e) {
        loading.setVisibility(View.GONE);
        // On failure the error is printed, the user is told, and no chat opens.
        if (e != null) {
            e.printStackTrace();
            Toast.makeText(activity.getActivityContext(), R.string.sys_error_im_no_connect, Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(activity.getActivityContext(), ChatActivity.class);
            intent.putExtra("conversation_id", conversation.getConversationId());
            // The title uses nickName and falls back to name when nickName is null or empty. For
            // example, nickName "" and name "Shop A" gives the title "Shop A".
            intent.putExtra("extra_title", TextUtils.isEmpty(user.nickName) ? user.name : user.nickName);
            intent.putExtra("user_id", user.id);
            intent.putExtra("user_avatar", user.headUrl);
            // user_type goes in as an int extra, so the receiving screen has to read it with
            // getIntExtra.
            intent.putExtra("user_type", user.type);
            activity.startActivity(intent);
        }
    }
}
