/*
 * Stand-in for the AVOS/LeanCloud IM SDK (not served by any registry), in-process:
 * an audio message; the recording travels as its local file path, its length in seconds is read
 * with MediaPlayer when the message is made (0 when the player cannot read it).
 */
package com.avos.avoscloud.im.v2.messages;

import android.media.MediaPlayer;

import com.avos.avoscloud.im.v2.AVIMMessageType;

import java.io.File;
import java.io.IOException;

@AVIMMessageType(type = -3)
public class AVIMAudioMessage extends AVIMFileMessage {

    public AVIMAudioMessage() {
    }

    public AVIMAudioMessage(File localFile) throws IOException {
        super(localFile);
        double duration = 0;
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(localFile.getAbsolutePath());
            player.prepare();
            duration = player.getDuration() / 1000.0;
        } catch (Exception e) {
            duration = 0;
        } finally {
            player.release();
        }
        getFileMetaData().put("duration", duration);
    }

    public double getDuration() {
        Object duration = getFileMetaData().get("duration");
        return duration instanceof Number ? ((Number) duration).doubleValue() : 0;
    }
}
