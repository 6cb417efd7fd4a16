/*
 * Draws a switch-like pill behind the TextView's own text. onSizeChanged sizes the rounded
 * background, and onDraw paints it with a round thumb at one end, then shifts the text away from
 * the thumb. setChecked swaps colours and label and redraws, but only when the state really
 * changes.
 */
package com.bramerix.customer.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

import com.bramerix.customer.utils.DensityUtils;

/**
 * 开关样式的文本视图
 */
public class CheckableTextView extends TextView {

	private int padding;// 旋钮与边框的间距

	private Paint bgPaint;
	private Paint thumbPaint;
	private boolean checked;// 当前状态是否开启,false为关闭,true为开启
	private RectF rect;

	public CheckableTextView(Context context) {
		this(context, null);
	}

	public CheckableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		padding = DensityUtils.dpToPx(context, 5);

		rect = new RectF();
		bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		bgPaint.setColor(Color.parseColor("#D8D8D8"));
		thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		thumbPaint.setColor(Color.WHITE);
		setTextColor(Color.parseColor("#999999"));
		setText("已找到");
	}

	public boolean isChecked() {
		return checked;
	}

	@Override
	protected void onDraw(Canvas canvas) {

		final int height = getMeasuredHeight();
		final int width = getMeasuredWidth();

		// The thumb fills the height minus padding on both sides. For example, height 30px and
		// padding 10px give radius 5, so the thumb is centred 15px from the left edge when off or
		// 15px from the right edge when on.
		final int radius = (height - 2 * padding) / 2;

		// 绘制背景
		canvas.drawRoundRect(rect, height / 2, height / 2,
				bgPaint);

		// 绘制 旋钮
		canvas.drawCircle(checked ? width - padding - radius : padding + radius,
				height / 2, radius, thumbPaint);

		// This pushes the text clear of the thumb: in the 30px example it moves 30px right when
		// off but only 5px when on, leaving the right end free for the thumb.
		int offset = checked ? height / 2 - padding
				: 2 * padding + 2 * radius;

		// The translate applies only to the text drawn by super.onDraw; restore keeps it from
		// carrying over past this call.
		canvas.save();
		canvas.translate(offset, 0);
		super.onDraw(canvas);
		canvas.restore();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The background rect follows the view size, so it stays empty until the first size
		// change.
		rect.set(0, 0, w, h);
	}

	public void setChecked(boolean checked) {
		if (this.checked != checked) {
			this.checked = checked;
			if (this.checked) {
				bgPaint.setColor(Color.parseColor("#44D88D"));// 绿色
				setTextColor(Color.WHITE);
				setText("寻找中");
			} else {
				bgPaint.setColor(Color.parseColor("#D8D8D8"));// 还原
				setTextColor(Color.parseColor("#999999"));
				setText("已找到");
			}
			invalidate();
		}
	}
}
