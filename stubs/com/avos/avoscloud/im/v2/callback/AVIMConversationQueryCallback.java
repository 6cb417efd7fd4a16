/*
 * Stand-in for the AVOS/LeanCloud IM SDK (not served by any registry), in-process:
 * result of a conversation query, called on the main thread.
 */
package com.avos.avoscloud.im.v2.callback;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.im.v2.AVIMConversation;
import java.util.List;

public abstract class AVIMConversationQueryCallback {

    public abstract void done(List<AVIMConversation> conversations, AVException e);
}
