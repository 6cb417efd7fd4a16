/*
 * Stand-in for the AVOS/LeanCloud IM SDK (not served by any registry), in-process:
 * result of creating a conversation, called on the main thread.
 */
package com.avos.avoscloud.im.v2.callback;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.im.v2.AVIMConversation;

public abstract class AVIMConversationCreatedCallback {

    public abstract void done(AVIMConversation conversation, AVException e);
}
