/*
 * Collapses the chat input panels whenever any message row is tapped; the position and id are not
 * used.
 */
package com.bramerix.customer.ui;

import android.view.View;
import android.widget.AdapterView;

class ChatItemClickListener implements AdapterView.OnItemClickListener {
    final ChatActivity activity;

    ChatItemClickListener(ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.chatInput.collapseInputPanels();
    }
}
