/*
 * Draws a filled, anti-aliased circle centred in the view, with a diameter equal to the view's
 * shorter side. The colour comes from index 0 of StyleableAttrs.NotifyView and defaults to blue.
 */
package com.bramerix.customer.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.bramerix.customer.StyleableAttrs;

public class NotifyView extends View {
	private Paint paint;
	private int color = Color.BLUE;
	
	public NotifyView(Context context) {
		this(context, null);
	}

	public NotifyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The attributes must be read first, because initPaint copies color into the paint when
		// the paint is created.
		readAttributes(attrs);
		initPaint(context);
	}

	private void initPaint(Context context){
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(color);
	}

	private void readAttributes(AttributeSet attrs) {
		TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
				StyleableAttrs.NotifyView);
		this.color = typedArray
				.getColor(
						0,
						Color.BLUE);
		setFitColor(this.color);

		typedArray.recycle();
	}

	private void setFitColor(int color) {
		this.color = color;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);		
		// The halving is integer division before the float conversion. Width 25 and height 40 give
		// radius 12 and centre (12, 20).
		final float radius = Math.min(getMeasuredWidth(), getMeasuredHeight()) / 2;
		canvas.drawCircle(getMeasuredWidth() / 2, getMeasuredHeight() / 2, radius, paint);
	}
	
}
