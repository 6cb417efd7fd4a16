/*
 * Background loop that adds 200 ms to the recorder's elapsed time on each pass, samples its peak
 * amplitude and posts a level from 0 to 4 to the recorder's handler as message 404. It runs until
 * stopRunning clears the flag, and interrupting it only cuts the current sleep short.
 */
package com.bramerix.customer.utils;

import android.os.Message;

import java.util.concurrent.atomic.AtomicBoolean;

class AmplitudeThread extends Thread {
    final AudioRecorder recorder;

    private AtomicBoolean running = new AtomicBoolean(true);

    AmplitudeThread(AudioRecorder recorder) {
        this.recorder = recorder;
    }

    void stopRunning() {
        this.running.set(false);
    }

    @Override
    public void run() {
        super.run();
        while (running.get()) {
            try {
                Thread.sleep(200);
                // This is skipped when the sleep is interrupted, so the clock gains only full
                // intervals.
                recorder.elapsedMillis += 200;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (recorder.recorder != null) {
                // getMaxAmplitude reports the peak since the previous call, and a zero peak sends
                // no update.
                int amp = recorder.recorder.getMaxAmplitude();
                if (amp != 0) {
                    // Ten times log10 of the peak, minus 18. A peak of 1000 gives 30 - 18 = 12,
                    // then 12 / 4 = 3. A peak of 10 gives -8, then -2, which is clamped to 0.
                    int level = (int) (10 * Math.log(amp) / Math.log(10)) - 18;
                    //分为五级，0-4
                    level /= 4;
                    level = level < 0 ? 0 : level;
                    level = level > 4 ? 4 : level;

                    Message msg = new Message();
                    msg.what = 404;
                    msg.arg1 = level;
                    recorder.handler.sendMessage(msg);
                }
            }
        }
    }
}
