/*
 * Stand-in for the AVOS/LeanCloud IM SDK (not served by any registry), in-process:
 * a message carrying a file. Nothing is uploaded: the file travels as its local path, which is
 * the "url" of "_lcfile" and what getFileUrl returns on both ends.
 */
package com.avos.avoscloud.im.v2.messages;

import com.avos.avoscloud.im.v2.AVIMMessageField;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class AVIMFileMessage extends AVIMTypedMessage {

    @AVIMMessageField(name = "_lcfile")
    Map<String, Object> file;

    @AVIMMessageField(name = "_lcattrs")
    Map<String, Object> attrs;

    public AVIMFileMessage() {
    }

    public AVIMFileMessage(File localFile) throws IOException {
        if (!localFile.isFile()) {
            throw new FileNotFoundException(localFile.getPath());
        }
        String name = localFile.getName();
        Map<String, Object> metaData = new HashMap<String, Object>();
        metaData.put("size", localFile.length());
        metaData.put("format", name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.') + 1) : "");
        file = new HashMap<String, Object>();
        file.put("url", localFile.getAbsolutePath());
        file.put("metaData", metaData);
    }

    public String getFileUrl() {
        return file != null ? (String) file.get("url") : null;
    }

    public void setAttrs(Map<String, Object> attr) {
        this.attrs = attr;
    }

    @SuppressWarnings("unchecked")
    Map<String, Object> getFileMetaData() {
        Object metaData = file != null ? file.get("metaData") : null;
        return metaData instanceof Map ? (Map<String, Object>) metaData : new HashMap<String, Object>();
    }
}
