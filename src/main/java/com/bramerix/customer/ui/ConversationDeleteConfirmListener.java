/*
 * Positive button of the delete confirmation dialog. It carries the conversation and its list
 * position so that confirming calls deleteConversation for exactly that row.
 */
package com.bramerix.customer.ui;

import android.content.DialogInterface;

import com.bramerix.customer.cache.ImConversation;

class ConversationDeleteConfirmListener implements DialogInterface.OnClickListener {

    final ConversationActivity activity;
    final ImConversation item;
    final int position;

    ConversationDeleteConfirmListener(ConversationActivity activity, ImConversation item, int position) {
        this.activity = activity;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.deleteConversation(item, position);
    }

}
