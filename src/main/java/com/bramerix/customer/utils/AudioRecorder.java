/*
 * Wraps MediaRecorder to record microphone audio as AAC into a file and tracks progress in an
 * integer state. Callers prepare, or call reset or setOutputFile, which both prepare. Then they
 * call start, and then either stop, which keeps the file, or cancel, which deletes it; release
 * frees everything. While recording, an AmplitudeThread counts elapsed time and posts levels
 * through this object's handler to the static listener.
 */
package com.bramerix.customer.utils;

import android.media.MediaRecorder;
import android.os.Handler;

import java.io.File;
import java.io.IOException;

public class AudioRecorder {

    MediaRecorder recorder;
    private AmplitudeThread sampleThread;

    private File outputFile = null;

    /**
     * It is built with no Looper argument, so it binds to the thread that constructs the recorder,
     * which must have a Looper. Level callbacks run on that thread.
     */
    Handler handler = new AmplitudeHandler();

    // 0 未初始化，1 已初始化，2 已重置，3 录音中，4 已停止
    private int state = 0;

    /**
     * Static, so the listener given to the most recently constructed recorder receives levels from
     * every instance.
     */
    static AmplitudeListener amplitudeListener;

    /**
     * The sampling thread writes this in 200 ms steps, and start resets it to 0.
     */
    long elapsedMillis = 0;

    public AudioRecorder(File file, AmplitudeListener amplitudeListener) {
        AudioRecorder.amplitudeListener = amplitudeListener;
        this.outputFile = file;
    }

    public long getElapsedTime() {
        return elapsedMillis;
    }

    /**
     * 设置输出文件
     * @param outputFile
     */
    public void setOutputFile(File outputFile) {
        this.outputFile = outputFile;

        reset();
    }

    public File getOutputFile() {
        return this.outputFile;
    }

    /**
     * 获取当前状态
     * @return
     */
    public int getState() {
        return state;
    }

    /**
     * Returns the recorder to idle and prepares again, so state ends at 1 on success or 0 on
     * failure and never stays at 2.
     */
    public void reset() {
        if (recorder != null) {
            recorder.reset();
        }
        this.state = 2;
        prepare();
    }

    /**
     * 初始化
     */
    public void prepare() {
        if (recorder == null) {
            recorder = new MediaRecorder();
        }
        // MediaRecorder needs this order: source, then format, then encoder and output path, all
        // before prepare. outputFile must be non-null here, so after release a new file must be
        // set first.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOutputFile(outputFile.getAbsolutePath());
        try {
            // A prepare failure releases the recorder and leaves state 0, so nothing starts.
            recorder.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            recorder.release();
            recorder = null;
            this.state = 0;
            return;
        }

        this.state = 1;
    }

    /**
     * 开始录音
     */
    public void start() {
        // Without a prepared recorder this throws. The elapsed count restarts at zero on each
        // start.
        if (recorder != null) {
            recorder.start();
            if (sampleThread == null) {
                sampleThread = new AmplitudeThread(this);
            }
            elapsedMillis = 0;
            sampleThread.start();
            this.state = 3;
        } else {
            throw new IllegalStateException("The MediaRecorderHelper must init first");
        }
    }

    /**
     * 取消录音
     */
    public void cancel() {
        if (state == 3) {
            // Drops level messages that are already queued, so no update arrives after cancelling.
            handler.removeMessages(404);
            if (sampleThread != null) {
                sampleThread.stopRunning();
                if (!sampleThread.isInterrupted()) {
                    sampleThread.interrupt();
                }
                sampleThread = null;
            }

            if (recorder != null) {
                try {
                    // MediaRecorder.stop throws a RuntimeException when no valid data was
                    // captured, for example when it is stopped right after starting.
                    recorder.stop();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    //文件可能还没有被录制
                    if (outputFile != null && outputFile.exists()) {
                        outputFile.delete();
                        outputFile = null;
                    }
                }
            }

            // 取消时删除已录制的文件
            if (outputFile != null && outputFile.exists()) {
                outputFile.delete();
                // Once the file is deleted, getOutputFile returns null until setOutputFile is
                // called.
                outputFile = null;
            }

            this.state = 4;
        }
    }

    /**
     * 录音停止
     */
    public void stop() {
        if (state == 3) {
            handler.removeMessages(404);
            if (sampleThread != null) {
                sampleThread.stopRunning();
                if (!sampleThread.isInterrupted())
                    sampleThread.interrupt();
                sampleThread = null;
            }

            if (recorder != null) {
                try {
                    // Unlike cancel, a failed stop here is only logged and the file reference is
                    // kept.
                    recorder.stop();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }

            this.state = 4;
        }
    }

    /**
     * 释放录音机
     */
    public void release() {
        // This works in any state and always returns state to 0.
        if (sampleThread != null) {
            sampleThread.stopRunning();
            sampleThread = null;
        }
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        outputFile = null;

        state = 0;
    }
}
