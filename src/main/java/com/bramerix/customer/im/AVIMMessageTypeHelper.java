/*
 * Turns a typed IM message into an integer code that callers compare against the TYPE_ constants.
 * Link messages are recognised by their class and get 1. The reserved text, image, audio, video,
 * location and file types get -1 to -6. Any other message gets 0.
 */
package com.bramerix.customer.im;

import com.avos.avoscloud.im.v2.AVIMReservedMessageType;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;

public class AVIMMessageTypeHelper {

    /**
     * Message type codes returned by getMessageType
     */
    public static final int TYPE_LINK = 1;
    public static final int TYPE_TEXT = -1;
    public static final int TYPE_IMAGE = -2;
    public static final int TYPE_AUDIO = -3;
    public static final int TYPE_VIDEO = -4;
    public static final int TYPE_LOCATION = -5;
    public static final int TYPE_FILE = -6;

    public static int getMessageType(AVIMTypedMessage message) {
        // 0 is the result when no case matches, and no named constant stands for it.
        int type = 0;
        // The class check runs first, so a link message gets 1 before its reserved type is ever
        // looked up.
        if (message instanceof AVIMLinkMessage) {
            type = 1;
        } else {
            // The message's numeric type is converted to the SDK's reserved-type enum, so each
            // branch below compares enum constants.
            AVIMReservedMessageType messageType = AVIMReservedMessageType.getAVIMReservedMessageType(message.getMessageType());
            if (messageType == AVIMReservedMessageType.TextMessageType) {
                type = TYPE_TEXT;
            } else if (messageType == AVIMReservedMessageType.ImageMessageType) {
                type = TYPE_IMAGE;
            } else if (messageType == AVIMReservedMessageType.AudioMessageType) {
                type = TYPE_AUDIO;
            } else if (messageType == AVIMReservedMessageType.VideoMessageType) {
                type = TYPE_VIDEO;
            } else if (messageType == AVIMReservedMessageType.LocationMessageType) {
                type = TYPE_LOCATION;
            } else if (messageType == AVIMReservedMessageType.FileMessageType) {
                type = TYPE_FILE;
            }
        }
        return type;
    }
}
