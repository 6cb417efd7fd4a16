/*
 * Connects pull-to-refresh on the conversation list to a fresh conversation query. A pull is
 * allowed only when the library's default check finds the content can be pulled down, meaning it
 * is scrolled to its top.
 */
package com.bramerix.customer.ui;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class ConversationRefreshListener implements PtrHandler {

    final ConversationActivity activity;

    ConversationRefreshListener(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        activity.queryConversations();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

}
