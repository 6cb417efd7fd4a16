/*
 * Drives hold-to-record on the chat input's voice button. A press schedules recordMessage on
 * RecordTouchHandler for after the long-press timeout, and releasing or cancelling before then
 * removes it. While recording, moving higher than twice the touch slop above the button flags a
 * cancel through updateRecordingState. Lifting the finger there discards the take; lifting
 * anywhere else stops it and reports the file and elapsed time to the action listener.
 */
package com.bramerix.customer.views;

import android.Manifest;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.bramerix.customer.R;
import com.bramerix.customer.utils.PhoneUtils;
import com.bramerix.customer.utils.StorageUtils;

class VoiceHoldTouchListener implements View.OnTouchListener {

    final ChatInputView input;
    /**
     * True only between a successful startRecording and the next UP or CANCEL; each DOWN also
     * clears it.
     */
    private boolean recording;
    private RecordTouchHandler handler;
    private int slopThreshold;
    /**
     * recordMessage is the message code for the delayed start, and longPressTimeout is the
     * platform long-press delay in milliseconds.
     */
    private final int recordMessage, longPressTimeout;

    public VoiceHoldTouchListener(ChatInputView input, Context context) {
        this.input = input;
        recordMessage = 1;
        longPressTimeout = ViewConfiguration.getLongPressTimeout();
        recording = false;
        ViewConfiguration configuration = ViewConfiguration.get(context);
        // Doubled slop: a scaled slop of 8 px gives 16, so the finger must be above y = -16 to
        // count as a slide up.
        this.slopThreshold = configuration.getScaledTouchSlop() * 2;
        handler = new RecordTouchHandler(this);
    }

    /**
     * start recording
     */
    final void startRecording() {
        // Without RECORD_AUDIO permission the method does nothing and recording stays false.
        if (PhoneUtils.hasPermission(input.getContext(),
                Manifest.permission.RECORD_AUDIO)) {
            // In state 4 the recorder gets a new output file from StorageUtils; in any other state
            // it is reset instead.
            if (input.mediaRecorder.getState() == 4) {
                input.mediaRecorder.setOutputFile(StorageUtils.createRecordingFile(input.getContext()));
            } else {
                input.mediaRecorder.reset();
            }
            // A recorder that failed to prepare is back in state 0, and nothing is recorded.
            if (input.mediaRecorder.getState() != 1) {
                return;
            }
            // Set before start, so a following UP or CANCEL takes the recording branch.
            recording = true;
            input.recordingView.setVisibility(View.VISIBLE);
            input.mediaRecorder.start();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // keep the parent from intercepting touches
        v.getParent().requestDisallowInterceptTouchEvent(true);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // schedule recording start after a long press
                v.setBackgroundResource(R.drawable.chat_hold_bg_pressed);
                // Clears any flag left over from a previous press.
                recording = false;
                // Drops a start still pending from an earlier press, so only one is ever queued.
                handler.removeMessages(recordMessage);
                // Uses the event's down time, so with a down time of 1000 and a 500 ms timeout the
                // message fires at uptime 1500.
                handler.sendEmptyMessageAtTime(recordMessage,
                        event.getDownTime() + longPressTimeout);
                break;
            case MotionEvent.ACTION_MOVE:
                // recording if swipe or not
                if (recording) {
                    // getY is relative to the view, so negative values lie above its top edge.
                    if (event.getY() < -slopThreshold) {
                        input.updateRecordingState(true);
                    } else {
                        // Moving back below the threshold clears the cancel flag.
                        input.updateRecordingState(false);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL: {
                v.setBackgroundResource(R.drawable.chat_hold_bg);
                if (recording) {
                    // cancel the recording
                    input.mediaRecorder.cancel();
                    input.recordingView.setVisibility(View.GONE);
                    recording = false;
                } else {
                    // cancel recording message
                    handler.removeMessages(recordMessage);
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                // The background is restored on every release, whether or not a recording ran.
                v.setBackgroundResource(R.drawable.chat_hold_bg);
                if (recording) {
                    // Uses the same threshold as ACTION_MOVE.
                    if (event.getY() < -slopThreshold) {
                        // slid up: cancel the recording
                        input.mediaRecorder.cancel();
                    } else {
                        input.mediaRecorder.stop();
                        if (input.actionListener != null) {
                            // The file and elapsed time are read only after stop has returned.
                            input.actionListener.onRecordFinished(input.mediaRecorder.getOutputFile(), input
                                    .mediaRecorder.getElapsedTime());
                        }
                    }
                    // Hidden for both outcomes, cancelled or finished.
                    input.recordingView.setVisibility(View.GONE);
                    recording = false;
                } else {
                    // cancel recording message
                    handler.removeMessages(recordMessage);
                }
                break;
            }
            default:
                // Other actions, such as extra pointer events, are returned unconsumed.
                return false;
        }
        // Returning true for the handled actions keeps later events of the gesture coming to this
        // listener.
        return true;
    }
}
