/*
 * Completion callback for the conversation attribute update that LinkSendCallback starts after a
 * link message is sent; it writes one fixed debug log line when called.
 */
package com.bramerix.customer.ui;

import android.util.Log;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;

class LinkAttributeCallback extends AVIMConversationCallback {
    final LinkSendCallback parent;

    LinkAttributeCallback(LinkSendCallback parent) {
        this.parent = parent;
    }

    @Override
    public void done(AVException e) {
        Log.d("Clothmart", "update attribute success");
    }
}
