/*
 * Draws a round play button made of a ring, an icon and a duration label. startPlaying sets the
 * playing flag and sends message 1 to RoundPlayerHandler, after which onDraw draws
 * playingFrames[frameIndex] instead of normalIcon. stopPlaying removes pending message 1, returns
 * to the normal icon and redraws.
 */
package com.bramerix.customer.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.bramerix.customer.R;
import com.bramerix.customer.utils.DensityUtils;

public class RoundPlayerButton extends View {

	private Paint outerPaint, innerPaint, fillPaint;

	private TextPaint textPaint;

	/**
	 * Ring thickness in pixels, 6 dp scaled by the display density.
	 */
	private int ringWidth;

	private int textColor = Color.parseColor("#2FB468");
	private int textSize;

	private String duration;

	private Drawable normalIcon, playingFrames[] = new Drawable[3];

	private boolean playing = false;

	/**
	 * Frame drawn while playing; onDraw clamps it to the range 0 to 2.
	 */
	int frameIndex = 0;

	private Handler animationHandler = new RoundPlayerHandler(RoundPlayerButton.this);

	public RoundPlayerButton(final Context context) {
		this(context, null);
	}

	public RoundPlayerButton(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		initResources(context);
	}

	private int spToPx(final int spValue) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
				spValue, getResources().getDisplayMetrics());
	}

	private void initResources(final Context context) {
		ringWidth = (int) (6.0F * context.getResources().getDisplayMetrics().density);

		normalIcon = getResources().getDrawable(R.drawable.btn_recording_normal);
		playingFrames[0] = getResources().getDrawable(
				R.drawable.btn_recording_playing1);
		playingFrames[1] = getResources().getDrawable(
				R.drawable.btn_recording_playing2);
		playingFrames[2] = getResources().getDrawable(
				R.drawable.btn_recording_playing3);

		duration = "35\"";
		textSize = spToPx(11);

		outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		outerPaint.setColor(Color.parseColor("#59C4C4C4"));

		innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		innerPaint.setColor(Color.rgb(0xFF, 0xFF, 0xFF));
		fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

		textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setColor(textColor);
		textPaint.setTextSize(textSize);

		// All four drawables share normalIcon's intrinsic size, so the frames line up when drawn
		// at the same translated origin.
		int w = normalIcon.getIntrinsicWidth(), h = normalIcon
				.getIntrinsicHeight();
		normalIcon.setBounds(0, 0, w, h);
		for (int i = 0; i < 3; i++) {
			playingFrames[i].setBounds(0, 0, w, h);
		}
	}

	public void startPlaying() {
		playing = true;
		// Starts at -1, which onDraw shows as frame 0.
		frameIndex = -1;
		animationHandler.sendEmptyMessage(1);
	}

	public void stopPlaying() {
		playing = false;
		animationHandler.removeMessages(1);
		frameIndex = 0;
		// postInvalidate may be called from a thread other than the UI thread.
		postInvalidate();
	}

	@Override
	protected void onDraw(final Canvas canvas) {

		int width = this.getMeasuredWidth(), height = getMeasuredHeight();
		// The outer circle's radius is half the smaller side, and the inner white circle is
		// ringWidth smaller, leaving a ring ringWidth thick.
		int cx = width / 2, cy = height / 2, rx = Math.min(width, height) / 2;

		canvas.drawCircle(cx, cy, rx, outerPaint);
		canvas.drawCircle(cx, cy, rx - ringWidth, innerPaint);

		int iw = normalIcon.getIntrinsicWidth(), ih = normalIcon
				.getIntrinsicHeight();

		canvas.save();
		// Centers the icon by its intrinsic size, then shifts it 1 dp right and 3 dp up.
		canvas.translate(cx - iw / 2
				+ DensityUtils.dpToPx(getContext(), 1), cy - ih / 2
				- DensityUtils.dpToPx(getContext(), 3));
		// 播放状态图标
		if (playing) {
			if (frameIndex < 0) {
				frameIndex = 0;
			}
			if (frameIndex > 2) {
				frameIndex = 2;
			}
			playingFrames[frameIndex].draw(canvas);
		} else {
			normalIcon.draw(canvas);
		}
		canvas.restore();
		int textWidth = (int) textPaint.measureText(duration);
		// The baseline is measured from the width, and 3 * ringWidth / 2 evaluates left to right.
		// With ringWidth 12 and width 200 it sits at 200 - 18 - 2 dp.
		canvas.drawText(duration, cx - textWidth / 2
				+ DensityUtils.dpToPx(getContext(), 1), width - 3 * ringWidth
				/ 2 - DensityUtils.dpToPx(getContext(), 2), textPaint);

	}

	public void setDuration(final int time) {
		// For example, 35 gives the label 35".
		duration = time + "\"";
		invalidate();
	}

}
