/*
 * Stand-in for the AVOS/LeanCloud IM SDK (not served by any registry), in-process:
 * told when a client's connection is paused (closed) and resumed (opened again).
 */
package com.avos.avoscloud.im.v2;

public abstract class AVIMClientEventHandler {

    public abstract void onConnectionPaused(AVIMClient client);

    public abstract void onConnectionResume(AVIMClient client);
}
