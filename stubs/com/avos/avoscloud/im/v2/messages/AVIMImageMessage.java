/*
 * Stand-in for the AVOS/LeanCloud IM SDK (not served by any registry), in-process:
 * an image message; the image travels as its local file path.
 */
package com.avos.avoscloud.im.v2.messages;

import com.avos.avoscloud.im.v2.AVIMMessageType;

import java.io.File;
import java.io.IOException;

@AVIMMessageType(type = -2)
public class AVIMImageMessage extends AVIMFileMessage {

    public AVIMImageMessage() {
    }

    public AVIMImageMessage(File localFile) throws IOException {
        super(localFile);
    }
}
