/*
 * Handles the send button on the chat card: each click posts a LinkResponse with code 1 and the
 * adapter's link object, as it stands at click time, to the default EventBus for its subscribers.
 */
package com.bramerix.customer.ui.adapter;

import android.view.View;

import com.bramerix.customer.model.LinkResponse;

import de.greenrobot.event.EventBus;

/**
 * Link object
 */
class LinkSendListener implements View.OnClickListener {
    final ChatAdapter adapter;

    LinkSendListener(ChatAdapter chatadapter) {
        adapter = chatadapter;
    }

    @Override
    public void onClick(View view) {
        LinkResponse response = new LinkResponse();
        response.code = 1;
        response.link = adapter.linkObject;
        EventBus.getDefault().post(response);
    }
}
