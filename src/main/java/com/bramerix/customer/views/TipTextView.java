/*
 * Draws a filled circle with short text centred in it, sized to fit the text. The radius is worked
 * out during measuring from the text's width and height plus textPadding. onDraw then reads
 * mRadius, mTextWidth and mTextHeight, so drawing depends on a prior measure pass. Custom XML
 * attributes are read by index: text, text colour, circle colour and padding.
 */
package com.bramerix.customer.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.bramerix.customer.R;

public class TipTextView extends View {

    private String mText = "0";
    private int textColor = Color.WHITE;
    private int circleColr = Color.BLUE;
    private Paint mPaint;
    private Paint bgPaint;
    /**
     * Default radius, used when both dimensions are EXACTLY and measuring never recomputes it.
     */
    private float mRadius = 30;
    private float mTextWidth = 0;
    private float mTextHeight = 0;
    private int textPadding = 5;

    public TipTextView(Context context) {
        super(context);
        initpaint();
    }

    public TipTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attributes are read before initpaint so the paints pick up the XML colours.
        initializeCustomAttributes(attrs);
        initpaint();
    }

    private final void initpaint()
    {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        // 16 times density is 16dp in pixels, for example 32px at density 2.
        mPaint.setTextSize(16 * getResources().getDisplayMetrics().density);
        mPaint.setColor(textColor);
        // Called after the superclass constructor, so this fixed 3px padding replaces any padding
        // set in XML.
        setPadding(3, 3, 3, 3);
        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The setters further down only change the colour fields; the paints take their colours
        // here, once.
        bgPaint.setColor(circleColr);
    }


    private void initializeCustomAttributes(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.TipTextView);
        // Indexes 0 to 3 must match the attribute order in R.styleable.TipTextView; missing text
        // falls back to "0" and missing padding to 5px.
        mText = a.getString(0);
        if(mText == null){
            mText = "0";
        }
        textColor = a.getColor(1,Color.WHITE);
        circleColr = a.getColor(2, Color.BLUE);
        textPadding = a.getDimensionPixelSize(3,5);
        a.recycle();
    }


    public void setText(String text){
        mText = text;
        // requestLayout is needed because the radius and view size depend on the text width.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = mRadius + getPaddingLeft();
        float cy = mRadius + getPaddingTop();

        canvas.drawCircle(cx,cy,mRadius, bgPaint);

        // Moves the start left by half the text width so the text is centred horizontally on the
        // circle.
        cx -= mTextWidth/2;
        cy -= mTextHeight/2;

        canvas.drawText(mText,cx,cy,mPaint);
    }
    /**
     * Half the diagonal of the text box, so the whole text rectangle fits inside the circle.
     * Squaring makes the negative height harmless; width 40 and height -20 give sqrt(400 + 100),
     * about 22.4.
     */
    private float calculateCircleRadiu(float width ,float height){
        return (float) Math.sqrt(Math.pow(width/2,2) + Math.pow(height/2,2));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // measureWidth must run first, because it sets mTextWidth, which measureHeight uses. The
        // width uses mRadius as computed from the current text.
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    private int measureWidth(int measureSpec){
        int result = 0;

        int mode = View.MeasureSpec.getMode(measureSpec);
        int size = View.MeasureSpec.getSize(measureSpec);

        // Measured here, before the mode check, so onDraw has the width even when the size is
        // EXACTLY.
        mTextWidth = mPaint.measureText(mText);
        if(mode == View.MeasureSpec.EXACTLY)
        {
            result = size;
        }else{
            // mTextHeight is not set until measureHeight runs, so ascent and descent are read
            // directly. With width 40, height -20 and padding 5, the radius is about 27.4 and the
            // width is 3 + 54.7 + 3, truncated to 60.
            mRadius = calculateCircleRadiu(mTextWidth, mPaint.descent() + mPaint.ascent()) + textPadding;
            result = (int)(getPaddingLeft() + 2*mRadius + getPaddingRight());
            if (mode == View.MeasureSpec.AT_MOST)
            {
                // AT_MOST clamps to the parent's limit, which can make the view smaller than the
                // circle and clip it.
                result = Math.min(result,size);
            }
        }
        if(result == mTextWidth){

        }

        return result;
    }

    private int measureHeight(int measureSpec){

        int result = 0;

        int mode = View.MeasureSpec.getMode(measureSpec);
        int size = View.MeasureSpec.getSize(measureSpec);

        // negative value; subtracting half of it in onDraw centers the text vertically
        mTextHeight= mPaint.descent() + mPaint.ascent();
        if(mode == View.MeasureSpec.EXACTLY)
        {
            result = size;
        }else{
            // Recomputes the same radius, so a view whose width is EXACTLY still gets a text-based
            // radius when its height is not.
            mRadius = calculateCircleRadiu(mTextWidth, mTextHeight) + textPadding;
            result = (int)(getPaddingTop() + 2*mRadius + getPaddingBottom());
            if (mode == View.MeasureSpec.AT_MOST)
            {
                result = Math.min(result,size);
            }
        }

        if(result == mTextHeight){

        }
        return result;
    }

    /**
     * Maps a MeasureSpec mode to its name; any other value gives null.
     */
    private String getModeString(int mode){

        String result = null;
        switch (mode){
            case View.MeasureSpec.EXACTLY:
                result = "EXACTLY";
                break;
            case View.MeasureSpec.AT_MOST:
                result = "AT_MOST";
                break;
            case View.MeasureSpec.UNSPECIFIED:
                result = "UNSPECIFIED";
                break;
        }

        return result;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getCircleColr() {
        return circleColr;
    }

    public void setCircleColr(int circleColr) {
        this.circleColr = circleColr;
    }
}
