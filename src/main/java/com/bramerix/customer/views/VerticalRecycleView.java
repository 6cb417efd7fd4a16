/*
 * Decides whether this RecyclerView intercepts touches based on drag direction. Once a move goes
 * further sideways than up or down, and past the touch slop, it stops intercepting for the rest of
 * the gesture, so horizontal drags reach the child views. Mostly vertical gestures are left to
 * RecyclerView's own interception.
 */
package com.bramerix.customer.views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 可以区分水平滚动和垂直滚动的RecycleView 
 */
public class VerticalRecycleView extends RecyclerView {
    private int touchSlop;
    private int downX;
    private int downY;
    private boolean isDragging;

    public VerticalRecycleView(Context context) {
        super(context);
        init(context);
    }

    public VerticalRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VerticalRecycleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        ViewConfiguration conf = ViewConfiguration.get(context);
        touchSlop = conf.getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercept = false;
        final int action = android.support.v4.view.MotionEventCompat.getActionMasked(ev);// 触摸动作

        // While a horizontal drag is under way, move events skip all logic and return false. Down,
        // up and cancel events still run and reset the state.
        if (action != MotionEvent.ACTION_MOVE || !isDragging) {
            switch (action) {
                case MotionEvent.ACTION_MOVE: {
                    final int x = (int) ev.getX();
                    final int y = (int) ev.getY();
                    final int dx = Math.abs(x - downX);
                    final int dy = Math.abs(y - downY);
                    // Example with a slop of 8: a down at (100,100) then a move to (120,105) gives
                    // dx 20 and dy 5, so dragging starts. A move to (103,130) gives dx 3 and dy
                    // 30, so it is left to the superclass.
                    if (dx > dy && dx > touchSlop) {
                        isDragging = true;
                    }
                    break;
                }
                //finger up or pressed out, so default action
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    isDragging = false;
                    downX = downY = 0;
                    break;
                case MotionEvent.ACTION_DOWN:
                    downX = (int) ev.getX();
                    downY = (int) ev.getY();
                    isDragging = false;
                    break;
                default:
                    break;
            }
            if (!isDragging) {
                intercept = super.onInterceptTouchEvent(ev);
            }
        }

        return intercept;
    }
}
