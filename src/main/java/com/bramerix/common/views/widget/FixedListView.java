/*
 * A ListView that, on each move, takes the touch gesture from its children once vertical travel
 * from the down point exceeds horizontal travel; any other move is left to ListView's own
 * interception logic.
 */
package com.bramerix.common.views.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
* ListView不处理水平滑动，而被其他控件处理
* 如，ViewPager
**/
public class FixedListView extends ListView {

	private int downX = 0;
	private int downY = 0;
	
	public FixedListView(Context context) {
		super(context);
	}

	public FixedListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FixedListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean consumed = false;
		
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = (int) ev.getX();
			downY = (int) ev.getY();
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			break;
		case MotionEvent.ACTION_MOVE:
			int moveX = (int) ev.getX();
			int moveY = (int) ev.getY();
			// Ties count as horizontal: a move 10 px right and 10 px down is not forced, so super
			// decides.
			if (Math.abs(moveX - downX) < Math.abs(moveY - downY)) {
				consumed = true;
			}
			break;
		}
		
		return consumed || super.onInterceptTouchEvent(ev);
	}

}
