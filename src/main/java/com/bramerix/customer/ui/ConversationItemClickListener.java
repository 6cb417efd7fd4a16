/*
 * Opens the chat screen for a tapped conversation and waits for a result under request code 2. It
 * passes the conversation id and the receiver's name, id, avatar and type, all read from the
 * cached conversation.
 */
package com.bramerix.customer.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bramerix.customer.cache.ImConversation;

class ConversationItemClickListener implements AdapterView.OnItemClickListener {

    final ConversationActivity activity;

    ConversationItemClickListener(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A null item from the adapter is ignored, so no chat opens for that click.
        ImConversation item = (ImConversation) parent.getAdapter().getItem(position);
        if (item != null) {

            Intent intent = new Intent(activity.getActivityContext(), ChatActivity.class);
            intent.putExtra("conversation_id", item.conversationId);
            intent.putExtra("extra_title", item.reveiverName);
            intent.putExtra("user_id", item.receiverId);
            intent.putExtra("user_avatar", item.reveiverAvatar);
            intent.putExtra("user_type", item.receiverType);
            activity.startActivityForResult(intent, 2);

        }
    }

}
