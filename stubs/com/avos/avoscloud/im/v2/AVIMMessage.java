/*
 * Stand-in for the AVOS/LeanCloud IM SDK (not served by any registry), in-process:
 * a message of a conversation: content plus sender, time and ids set when it is sent or received.
 */
package com.avos.avoscloud.im.v2;

public class AVIMMessage {

    String content;
    String conversationId;
    String from;
    String messageId;
    long timestamp;

    public AVIMMessage() {
    }

    public String getContent() {
        return content;
    }

    public String getFrom() {
        return from;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
