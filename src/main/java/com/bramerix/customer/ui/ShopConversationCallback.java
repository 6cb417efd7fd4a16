/*
 * Receives the result of creating an IM conversation with a shop's User. On success it opens
 * ChatActivity with the conversation id and the peer's details; on failure it shows a
 * no-connection toast instead.
 */
package com.bramerix.customer.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;
import com.bramerix.customer.R;
import com.bramerix.customer.pojo.User;

class ShopConversationCallback extends AVIMConversationCreatedCallback {
    final ShopHomeActivity activity;
    final User user;

    ShopConversationCallback(ShopHomeActivity activity, User user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void done(AVIMConversation conversation, AVException e) {
        // On error the stack trace is printed and the user is told; no chat opens.
        if (e != null) {
            e.printStackTrace();
            Toast.makeText(activity.getActivityContext(), R.string.sys_error_im_no_connect, Toast.LENGTH_SHORT).show();
        } else {
            // The title falls back to user.name when nickName is empty; for example, nickName ""
            // and name "abc" give the title "abc".
            String title = TextUtils.isEmpty(user.nickName) ? user.name : user.nickName;
            Intent intent = new Intent(activity.getActivityContext(), ChatActivity.class);
            // The id comes from the newly created conversation; the remaining extras describe the
            // peer for the chat screen.
            intent.putExtra("conversation_id", conversation.getConversationId());
            intent.putExtra("extra_title", title);
            intent.putExtra("user_id", user.id);
            // headUrl is sent as the avatar here, while ShopInfoConversationCallback sends
            // shopUrl.
            intent.putExtra("user_avatar", user.headUrl);
            intent.putExtra("user_type", user.type);
            activity.startActivity(intent);
        }
    }
}
