package com.bramerix.customer.im;

import com.avos.avoscloud.im.v2.AVIMMessageField;
import com.avos.avoscloud.im.v2.AVIMMessageType;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;

import java.util.Map;

/**
 * Chat message that carries a link to a demand ("Buy") or a product ("Cloth"). Its attrs hold
 * type, id, title, content and imgUrl. Type code 1 is AVIMMessageTypeHelper.TYPE_LINK; App
 * registers the class with AVIMMessageManager.
 */
@AVIMMessageType(type = AVIMMessageTypeHelper.TYPE_LINK)
public class AVIMLinkMessage extends AVIMTypedMessage {

    @AVIMMessageField(name = "_lcattrs")
    Map<String, Object> attrs;

    public AVIMLinkMessage() {
    }

    public Map<String, Object> getAttrs() {
        return attrs;
    }

    public void setAttrs(Map<String, Object> attrs) {
        this.attrs = attrs;
    }
}
