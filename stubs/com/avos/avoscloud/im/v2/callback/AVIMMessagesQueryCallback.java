/*
 * Stand-in for the AVOS/LeanCloud IM SDK (not served by any registry), in-process:
 * result of a message history query, called on the main thread.
 */
package com.avos.avoscloud.im.v2.callback;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.im.v2.AVIMMessage;
import java.util.List;

public abstract class AVIMMessagesQueryCallback {

    public abstract void done(List<AVIMMessage> messages, AVException e);
}
