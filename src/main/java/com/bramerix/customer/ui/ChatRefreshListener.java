/*
 * Connects the chat list's pull-down gesture to loading earlier messages. Whether a pull may start
 * is left to the library's default content check.
 */
package com.bramerix.customer.ui;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class ChatRefreshListener implements PtrHandler {
    final ChatActivity activity;

    ChatRefreshListener(ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        activity.loadEarlierMessages();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Delegates to PtrDefaultHandler's standard test of whether the content view can be pulled
        // down.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }
}
