/*
 * Draws a filled, anti-aliased circle centred in the view, with a diameter equal to the shorter
 * side. The colour comes from the fitColor attribute and defaults to blue. readAttributes must run
 * before initPaint, so the Paint gets the attribute colour.
 */
package com.bramerix.common.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class NotifyView extends View{
    public NotifyView(Context context,AttributeSet attrs) {
        super(context,attrs);
        readAttributes(attrs);
        initPaint(context);
    }
    public NotifyView(Context context) {
        this(context,null);
    }
    private void initPaint(Context ctx){
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setColor(fitColor);
    }
    private void readAttributes(AttributeSet attrs){
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, StyleableRes.NotifyView);
        this.fitColor = typedArray.getColor(StyleableRes.NotifyView_fitColor,Color.BLUE);
        this.setFitColor(fitColor);
        typedArray.recycle();
    }

    /**
     * Instance initializers run before the constructor body, so this default is set before
     * readAttributes replaces it. paint has no initializer, so the value initPaint assigns is not
     * overwritten.
     */
    private int fitColor = Color.BLUE;

    private void setFitColor(int fitColor) {
        this.fitColor = fitColor;
    }

    private Paint paint;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The halving uses integer division before conversion to float: a 25x40 view gives radius
        // 12, centred at (12, 20).
        float radius = Math.min(getMeasuredWidth(),getMeasuredHeight()) / 2;

        canvas.drawCircle(getMeasuredWidth() / 2,getMeasuredHeight() / 2,radius,paint);
    }
}
