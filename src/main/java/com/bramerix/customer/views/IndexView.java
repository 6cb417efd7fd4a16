/*
 * Draws the letters A to Z in a vertically centred column and turns touches into letter indexes.
 * onDraw works out the row geometry and rebuilds letterRects on every draw, and the touch handlers
 * hit-test those rects. Before the first draw every touch therefore maps to -1. Touch down darkens
 * the background and calls onRefresh and then onItemSelected. Moves beyond the touch slop from the
 * down point report the selection. Touch up calls onLoadMore and then onItemSelected, and clears
 * the background.
 */
package com.bramerix.customer.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.bramerix.customer.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class IndexView extends View {
	private String[] letters;
	private TextPaint paint;
	private int letterHeight;
	private int letterSpacing;
	private int touchSlop;
	private int downY;
	private TabSelectionListener onItemChangeListener;
	private List<Rect> letterRects = new ArrayList<Rect>();


	public IndexView(Context context) {
		this(context, null);
	}

	public IndexView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	private void init(Context context) {
		ViewConfiguration config = ViewConfiguration.get(context);
		touchSlop = config.getScaledTouchSlop();
		// Holds 26 entries, and the index of each letter equals the index of its rect in
		// letterRects.
		letters = "A,B,C,D,E,F,G,H,I,J,K,L,M,N,O,P,Q,R,S,T,U,V,W,X,Y,Z"
				.split(",");

		paint = new TextPaint();
		// The size 35 is in raw pixels, so the letters do not scale with screen density.
		paint.setTextSize(35);
		paint.setColor(Color.parseColor("#666666"));
		paint.setTextAlign(Paint.Align.CENTER);

		letterSpacing = DensityUtils.dipToPx(context, 2);
	}

	/**
	 * Checks only y; x is ignored, and the rect must have a non-zero height. The range is
	 * half-open, so a y equal to bottom belongs to the next row.
	 */
	private boolean contains(Rect rect, int x, int y) {
		int left = rect.left;
		int top = rect.top;
		int right = rect.right;
		int bottom = rect.bottom;
		// only the vertical position is checked against the rect
		return (left < right && top < bottom  
	            && y >= top && y < bottom);
	}
	
	/**
	 * Returns true for every point, so indexAt always scans the rects.
	 */
	private boolean isTouchable(int x, int y){
		return true;
	}
	
	/**
	 * Rows are contiguous because each bottom equals the next row's top. Only a y above the first
	 * row or below the last gives -1.
	 */
	private int indexAt(int x, int y){
		if (isTouchable(x,y)){
			for(int i = 0; i < letterRects.size(); i++){
				Rect rect = letterRects.get(i);
				if(contains(rect, x, y)){
					return i;
				}				
			}
		}
		return -1;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The measured width of "Yy" serves as the row height for both drawing and hit rects.
		letterHeight = (int) paint.measureText("Yy");
		final int measuredHeight = getMeasuredHeight();
		// With letterHeight 40 and spacing 4, total = 26*40 + 25*4 = 1140. A measured height of
		// 1200 then gives orginY = (1200 - 1140) / 2 = 30.
		int totalHeight = (letterHeight * letters.length + (letterSpacing * (letters.length - 1)));
		int orginY = (measuredHeight - totalHeight) / 2;
		final int measuredWidth = getMeasuredWidth();
		
		letterRects.clear();
		for (int i = 0; i < letters.length; i++) {
			// Each hit rect starts half a spacing above its row. With the numbers above, row 0
			// spans 28 to 72 and row 1 starts at 72.
			final int top = orginY - letterSpacing / 2 + (letterHeight + letterSpacing) * i;
			final int bottom = top + letterHeight + letterSpacing;
			final Rect rect = new Rect(0, top, measuredWidth, bottom);
			letterRects.add(rect);
			String letter = letters[i];
			canvas.save();			
			canvas.translate(0, (letterHeight + letterSpacing) * i);
			// The canvas translation shifts each row down by one row pitch. The centre text
			// alignment makes measuredWidth / 2 the horizontal middle of each letter.
			canvas.drawText(letter, measuredWidth / 2, orginY + letterHeight, paint);
			canvas.restore();
		}
	}

	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int index;
		String text = null;
		// ACTION_MASK removes the pointer-index bits, so multi-touch variants still match these
		// cases.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN: {
			downY = (int)event.getY();
			setBackgroundColor(Color.argb(80, 0, 0, 0));	
			index = indexAt((int)event.getX(), downY);
			if (onItemChangeListener != null) {
				if (index != -1)
					text = letters[index];
				onItemChangeListener.onRefresh();
				onItemChangeListener.onItemSelected(index, text);
			}			
			break;
		}
		case MotionEvent.ACTION_UP: {
			index = indexAt((int)event.getX(), (int)event.getY());
			if (onItemChangeListener != null) {
				if (index != -1)
					text = letters[index];
				onItemChangeListener.onLoadMore();
				onItemChangeListener.onItemSelected(index, text);
			}
			setBackgroundColor(Color.argb(0, 0, 0, 0));
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			final int y = (int) event.getY();
			final int x = (int) event.getX();
			// Distance is measured from the down point, not from the last move. Once past the
			// slop, every move event reports, even when the index has not changed.
			if (Math.abs(y - downY) > touchSlop){
				index = indexAt(x, y);
				if (onItemChangeListener != null) {
					if (index != -1)
						text = letters[index];
					onItemChangeListener.onItemSelected(index, text);
				}
			}
			break;
		}
		}
		// Returning true for every action keeps this view receiving the gesture's move and up
		// events.
		return true;
	}

	
	public void setOnItemChangeListener(TabSelectionListener onItemChangeListener){

		this.onItemChangeListener = onItemChangeListener;
	}


}
