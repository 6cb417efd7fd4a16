/*
 * Stand-in for the AVOS/LeanCloud IM SDK (not served by any registry), in-process:
 * base of the handlers registered with AVIMMessageManager.
 */
package com.avos.avoscloud.im.v2;

public abstract class MessageHandler<T extends AVIMMessage> {

    public abstract void onMessage(T message, AVIMConversation conversation, AVIMClient client);

    public abstract void onMessageReceipt(T message, AVIMConversation conversation, AVIMClient client);
}
