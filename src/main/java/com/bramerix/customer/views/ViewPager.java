/*
 * Extends the support ViewPager to report a leftward swipe made on its last page through an
 * ActionCallback. The callback fires on release when the finger moved left by more than the system
 * touch slop; paging itself is still left to the parent class.
 */
package com.bramerix.customer.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class ViewPager extends android.support.v4.view.ViewPager{
	
	private int touchSlop;
	private int downX;
	
	private ActionCallback pageChangeListener;
	
	public ViewPager(Context context){
		this(context,null);
	}
	
	public ViewPager(Context context, AttributeSet attrs){
		super(context, attrs);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		// Scaled for the device, so the threshold is the platform's minimum drag distance.
		touchSlop = configuration.getScaledTouchSlop();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int curItem = getCurrentItem();
		// Only the last page tracks swipes; the press position is kept so the release can compare
		// against it.
		if(curItem==getAdapter().getCount()-1){//if it is last item of the viewPager 
			int action = ev.getAction();
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				downX = (int) ev.getX();
				break;
				
			case MotionEvent.ACTION_UP:
				// Example: down at x=300 and up at x=200 gives -100, which fires if the slop is
				// below 100 pixels.
				if((ev.getX() - downX) < 0){//move to the left
					if (Math.abs(ev.getX() - downX) > touchSlop) {	//move beyond scaledTouchSlop
						if(pageChangeListener!=null){
							pageChangeListener.onAction();
						}
					}
				}
				break;

			default:				
				break;
			}
		}
		// Every event still reaches the parent, so normal scrolling and page changes work as
		// before.
		return super.onTouchEvent(ev);
	}
	
	/**
	 * An overload rather than an override of the parent's setter, since it takes an
	 * ActionCallback.
	 */
	public void setOnPageChangeListener(ActionCallback listener) {
		this.pageChangeListener=listener;
	}

}
