/*
 * Holds one chat message for display: a type code taken from the TYPE_ constants, the ids, names
 * and avatars of both sides, a preview file string, a state that defaults to 0, and the underlying
 * AVIMTypedMessage.
 */
package com.bramerix.customer.pojo;

import com.avos.avoscloud.im.v2.AVIMTypedMessage;

public class ChatMessage {
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VOICE = 2;
    public static final int TYPE_LINK = 3;
    public int type;
    public String id;
    public String otherId;
    public String myId;
    public String otherName;
    public String myName;
    public String otherAvatar;
    public String myAvatar;
    public String preViewFile;
    public int state = 0;
    public AVIMTypedMessage messageBody;
}
