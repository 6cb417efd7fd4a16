/*
 * Receives the outcome of the conversation lookup started by PublishChatClickListener and, on
 * success, opens the chat screen for that conversation. It reads the demand and the activity's
 * storeUser through the listener that created it, so storeUser must still be set when the callback
 * arrives. The demand goes to the chat as its attached object, with object type 0.
 */
package com.bramerix.customer.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;
import com.bramerix.customer.R;

class ConversationCreatedCallback extends AVIMConversationCreatedCallback {
    final PublishChatClickListener clickListener;

    ConversationCreatedCallback(PublishChatClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void done(AVIMConversation conversation, AVException e) {
        // On failure the error is logged and the user is told that the chat could not be opened.
        if (e != null) {
            e.printStackTrace();
            Toast.makeText(clickListener.activity.getActivityContext(), R.string.sys_error_im_no_connect, Toast.LENGTH_SHORT).show();
        } else {
            // On success, the conversation id tells ChatActivity which chat to open.
            Intent intent = new Intent(clickListener.activity.getActivityContext(), ChatActivity.class);
            intent.putExtra("conversation_id",
                    conversation.getConversationId());
            intent.putExtra("extra_object", clickListener.cloth);
            intent.putExtra("extra_object_type", 0);
            // The title falls back to the user's name when the nickname is empty, e.g. nickName ""
            // and name "Shop A" give the title "Shop A".
            intent.putExtra("extra_title", TextUtils.isEmpty(clickListener.activity.storeUser.nickName) ? clickListener.activity.storeUser.name : clickListener.activity.storeUser.nickName);
            intent.putExtra("user_id", clickListener.activity.storeUser.id);
            intent.putExtra("user_avatar", clickListener.activity.storeUser.headUrl);
            intent.putExtra("user_type", clickListener.activity.storeUser.type);
            clickListener.activity.startActivity(intent);
        }
    }
}
