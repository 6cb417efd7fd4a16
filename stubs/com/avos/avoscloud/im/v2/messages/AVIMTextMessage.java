/*
 * Stand-in for the AVOS/LeanCloud IM SDK (not served by any registry), in-process:
 * a text message ("_lctext") with the sender's attributes ("_lcattrs").
 */
package com.avos.avoscloud.im.v2.messages;

import com.avos.avoscloud.im.v2.AVIMMessageField;
import com.avos.avoscloud.im.v2.AVIMMessageType;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;

import java.util.Map;

@AVIMMessageType(type = -1)
public class AVIMTextMessage extends AVIMTypedMessage {

    @AVIMMessageField(name = "_lctext")
    String text;

    @AVIMMessageField(name = "_lcattrs")
    Map<String, Object> attrs;

    public AVIMTextMessage() {
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setAttrs(Map<String, Object> attr) {
        this.attrs = attr;
    }
}
