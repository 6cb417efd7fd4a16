/*
 * Receives the result of creating an IM conversation with a given user and, on success, opens
 * ChatActivity for it. The chat screen gets the conversation ID plus the user's display title, ID,
 * avatar URL and type as intent extras, so it has the peer's details from the start.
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

class ConversationCreatedCallback2 extends AVIMConversationCreatedCallback {
    
    final User user;

    final IMUserInfoActivity activity;

    ConversationCreatedCallback2(IMUserInfoActivity activity, User user) {
        super();
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void done(AVIMConversation conversation, AVException e) {
        // On error nothing opens and the user is shown a short message.
        if (e == null) {
            Intent i = new Intent(activity.getActivityContext(), ChatActivity.class);
            i.putExtra("conversation_id", conversation.getConversationId());
            // The title falls back to the plain name when nickName is null or empty; for example,
            // nickName "" and name "Shop A" gives the title "Shop A".
            i.putExtra("extra_title", TextUtils.isEmpty(this.user.nickName) ? this.user.name : this.user.nickName);
            i.putExtra("user_id", this.user.id);
            i.putExtra("user_avatar", this.user.headUrl);
            i.putExtra("user_type", this.user.type);
            activity.startActivity(i);
        } else {
            Toast.makeText(activity.getActivityContext(), R.string.sys_error_im_no_connect, Toast.LENGTH_SHORT).show();
        }
    }
}
