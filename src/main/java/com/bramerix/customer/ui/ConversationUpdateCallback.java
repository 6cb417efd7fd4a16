/*
 * Conversation callback that only logs the result under the tag FabricMall. A non-null exception
 * is logged as an error with its stack trace and ends the call; otherwise a success line is logged
 * at debug level.
 */
package com.bramerix.customer.ui;

import android.util.Log;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;

class ConversationUpdateCallback extends AVIMConversationCallback {

    final ImageSendCallback owner;

    ConversationUpdateCallback(ImageSendCallback owner) {
        this.owner = owner;
    }

    @Override
    public void done(AVException e) {
        if (e != null) {
            Log.e("FabricMall", "update attribute failed", e);
            return;
        }
        Log.d("FabricMall", "update attribute success");
    }
}
