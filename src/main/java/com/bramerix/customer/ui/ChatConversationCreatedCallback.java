/*
 * Receives the result of finding or creating an IM conversation for the chat button on the cloth
 * detail page. On success it opens the chat screen with the conversation id, the cloth detail
 * being shown, and the page user's title, id, avatar and type, all read from the detail activity
 * through the parent listener.
 */
package com.bramerix.customer.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;
import com.bramerix.customer.R;

class ChatConversationCreatedCallback extends AVIMConversationCreatedCallback {

    final ClothDetailChatClickListener parent;

    ChatConversationCreatedCallback(ClothDetailChatClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void done(AVIMConversation conversation, AVException e) {

        // On failure the error is printed and the user is told that the chat could not be opened.
        if (e != null) {
            e.printStackTrace();
            Toast.makeText(parent.activity.getActivityContext(), R.string.sys_error_im_no_connect, Toast.LENGTH_SHORT).show();
        } else {

            Intent intent = new Intent(parent.activity.getActivityContext(), ChatActivity.class);
            intent.putExtra("conversation_id", conversation.getConversationId());
            intent.putExtra("extra_object", parent.activity.clothDetail);
            // Type code 1 is sent alongside the cloth detail object under extra_object.
            intent.putExtra("extra_object_type", 1);
            // The chat title falls back to the account name when the nickname is null or empty,
            // the same rule the nickname editor uses.
            intent.putExtra("extra_title", TextUtils.isEmpty(parent.activity.currentUser.nickName) ? parent.activity.currentUser.name : parent.activity.currentUser.nickName);
            intent.putExtra("user_id", parent.activity.currentUser.id);
            intent.putExtra("user_avatar", parent.activity.currentUser.headUrl);
            intent.putExtra("user_type", parent.activity.currentUser.type);
            parent.activity.startActivity(intent);

        }

    }

}
