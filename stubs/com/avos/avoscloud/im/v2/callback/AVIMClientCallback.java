/*
 * Stand-in for the AVOS/LeanCloud IM SDK (not served by any registry), in-process:
 * result of opening or closing a client, called on the main thread.
 */
package com.avos.avoscloud.im.v2.callback;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.im.v2.AVIMClient;

public abstract class AVIMClientCallback {

    public abstract void done(AVIMClient client, AVException e);
}
