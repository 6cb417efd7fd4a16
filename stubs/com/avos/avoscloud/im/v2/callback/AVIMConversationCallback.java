/*
 * Stand-in for the AVOS/LeanCloud IM SDK (not served by any registry), in-process:
 * result of an operation on a conversation, called on the main thread.
 */
package com.avos.avoscloud.im.v2.callback;

import com.avos.avoscloud.AVException;

public abstract class AVIMConversationCallback {

    public abstract void done(AVException e);
}
