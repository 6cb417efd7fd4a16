/*
 * Click handler for one ReplyUser in HorizontalDemandAcceptedView; on click it passes the tapped
 * view and the user's id to the view's item listener, skipping the call when none is set.
 */
package com.bramerix.customer.views;

import android.view.View;

import com.bramerix.customer.pojo.ReplyUser;

class ReplyUserClickListener implements View.OnClickListener {

    final HorizontalDemandAcceptedView view;
    final ReplyUser user;

    ReplyUserClickListener(HorizontalDemandAcceptedView view, ReplyUser user) {
        this.view = view;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        if (view.onItemClickListener != null) {
            view.onItemClickListener.onItemClick(v, user.id);
        }
    }
}
