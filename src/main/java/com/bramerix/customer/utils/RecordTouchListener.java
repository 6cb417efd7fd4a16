/*
 * Turns press-and-hold on a record button into recording events. A press shows the pressed
 * drawable and schedules message 1 on a LongPressHandler for the down time plus the system
 * long-press timeout. triggerLongPress marks the press as long and starts recording. Releasing
 * before then only removes the message, so a short tap records nothing. Releasing afterwards ends
 * or cancels the recording, depending on how far above the view the finger is.
 */
package com.bramerix.customer.utils;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.bramerix.customer.R;

public class RecordTouchListener implements View.OnTouchListener {
    private static final int longPressTimeout = ViewConfiguration.getLongPressTimeout();
    private static final int tapTimeout = ViewConfiguration.getTapTimeout();

    /**
     * Scaled touch slop in pixels. A finger more than this distance above the view's top edge
     * counts as slid up.
     */
    private int touchSlop;

    private boolean longPressed = false;

    private RecordTouchCallback callback;

    private LongPressHandler handler;

    public RecordTouchListener(Context context, RecordTouchCallback callback) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        this.callback = callback;
        this.handler = new LongPressHandler(this);
    }

    final void triggerLongPress() {
        longPressed = true;
        //调用录音
        callback.onRecordStart();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean handled = true;
        // Stops parent views from taking over the gesture while it is in progress.
        v.getParent().requestDisallowInterceptTouchEvent(true);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setBackgroundResource(R.drawable.post_btn_record_press);

                longPressed = false;
                handler.removeMessages(1);

                // Both times use the uptime clock, so the message is due exactly one long-press
                // timeout after the finger went down.
                handler.sendEmptyMessageAtTime(1, event.getDownTime() + longPressTimeout);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                v.setBackgroundResource(R.drawable.post_btn_record_normal);
                // getY is relative to the view. With a slop of 16 px, a release at y = -20 cancels
                // the recording and one at y = -10 ends it normally. A cancelled gesture follows
                // the same rule.
                if (longPressed) {
                    //手指上滑超过阈值则取消录音
                    if (event.getY() < -touchSlop) {
                        callback.onRecordCancel();
                    } else {
                        callback.onRecordEnd();
                    }
                    longPressed = false;
                } else {
                    handler.removeMessages(1);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                //录音中手指上滑超过阈值
                if (longPressed && event.getY() < -touchSlop) {
                    // Fires on every move event while the finger is above the threshold, not only
                    // once.
                    callback.onSlideUp();
                }
                break;
            // getAction is not masked, so pointer events from extra fingers land here and return
            // false.
            default:
                handled = false;
                break;
        }
        return handled;
    }
}
