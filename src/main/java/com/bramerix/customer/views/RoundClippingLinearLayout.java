/*
 * A LinearLayout whose own drawing is clipped to a rounded rectangle matching its measured size.
 * The corner radius comes from the first attribute of Styleable.RoundClippingLinearLayout and
 * defaults to 10 px. onMeasure keeps the clip rectangle in step with the view's size.
 */
package com.bramerix.customer.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.bramerix.customer.Styleable;

public class RoundClippingLinearLayout extends LinearLayout{
	
    /**
     * 切圆角的半径
     */
    private int radius = 10;

    /**
     * 裁剪的尺寸
     */
    private RectF bounds;

    public  RoundClippingLinearLayout(Context context) {
    	// With null attributes loadAttributes reads nothing, so the radius stays at its 10 px
    	// default.
    	this(context, null);
    }

    public  RoundClippingLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(attrs);
        initBounds();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public  RoundClippingLinearLayout(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        loadAttributes(attrs);
        initBounds();
    }

    private void loadAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = getContext().obtainStyledAttributes(attrs,
                    Styleable.RoundClippingLinearLayout);
            radius = array.getDimensionPixelOffset(0, radius);
            array.recycle();
            setRadius(radius);
        }
    }

    protected void initBounds() {
        // Placeholder rectangle; onMeasure replaces it with the real size before the first draw.
        bounds = new RectF(0, 0, 10, 10);
        // A LinearLayout skips onDraw by default, and clearing this flag lets the clipping code
        // run.
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path p = new Path();
        p.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        canvas.clipPath(p);
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        bounds.set(0, 0, this.getMeasuredWidth(), this.getMeasuredHeight());
    }

    public void setRadius(int radius) {
        // Stores the value only, so it takes effect on the next onDraw.
        this.radius = radius;
    }

}
