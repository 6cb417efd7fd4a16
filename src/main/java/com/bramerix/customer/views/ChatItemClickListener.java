/*
 * Relays a click to the ChatContentView item callback, passing the position captured at
 * construction.
 */
package com.bramerix.customer.views;

import android.view.View;

class ChatItemClickListener implements View.OnClickListener {

    /**
     * Fixed when the listener is built and not re-read at click time.
     */
    final int position;
    final ChatContentView view;

    ChatItemClickListener(ChatContentView view, int position) {
        this.view = view;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The callback is read on each click, so one set after construction is still used.
        if (view.itemClickListener != null) {
            view.itemClickListener.onItemClick(v, position);
        }
    }
}
