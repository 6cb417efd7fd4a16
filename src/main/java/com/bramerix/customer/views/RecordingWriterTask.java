/*
 * Streams audio samples from manager.audioRecord into a file for as long as manager.recording
 * stays true. Each sample is written to the file, and its square is added to a per-buffer sum. At
 * most every 500 ms, a level derived from that buffer's root mean square is posted as message 1 to
 * manager.handler, where VoiceHandler applies it to the recorder icon. When the loop ends or an
 * IOException occurs, the stream is flushed and then closed, and each failure is printed.
 */
package com.bramerix.customer.views;

import android.os.Message;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class RecordingWriterTask implements Runnable {

    final VoiceMp3Manager manager;
    final File file;
    private long lastTime;

    RecordingWriterTask(VoiceMp3Manager manager, File file) {
        this.manager = manager;
        this.file = file;
        // Setting the clock here makes the first level message arrive at least 500 ms after
        // construction.
        lastTime = System.currentTimeMillis();
    }

    @Override
    public void run() {
        DataOutputStream dos = null;
        try {
            dos = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file)));

            int bufferRead;

            // Checked once per pass, so the loop exits only after the read in progress returns.
            while (manager.recording) {
                // Reset on each pass, so the level reflects only the latest buffer.
                double sum = 0;
                bufferRead = manager.audioRecord.read(manager.audioBuffer, 0, manager.audioBuffer.length);

                for (int i = 0; i < bufferRead; i++) {
                    // writeShort stores each sample big-endian, two bytes per sample.
                    dos.writeShort(manager.audioBuffer[i]);
                    // short times short is promoted to int, and the largest square, 32768 squared,
                    // still fits in an int.
                    sum += manager.audioBuffer[i] * manager.audioBuffer[i];
                }

                // A zero or negative read count skips the update, which also avoids a division by
                // zero.
                if (bufferRead > 0 && System.currentTimeMillis() - lastTime >= 500) {
                    lastTime = System.currentTimeMillis();
                    // 500 ms, send handler message
                    double mean = sum / bufferRead;

                    int level;
                    int rms = (int) Math.sqrt(mean);
                    // Worked values: rms 3 gives 3/5 = 0, so the level is 4; rms 100 gives 100 % 5
                    // = 0; rms 0 also yields 0 through the else branch.
                    if (rms != 0 && rms / 5 == 0) {
                        level = 4;
                    } else {
                        level = (int) Math.sqrt(mean) % 5;
                    }

                    Message message = new Message();
                    message.what = 1;
                    // Autoboxed to Integer; VoiceHandler unboxes it with an int cast.
                    message.obj = level;
                    manager.handler.sendMessage(message);
                }

            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (dos != null) {
                try {
                    dos.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        dos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
