/*
 * An ImageView whose measured height is its measured width times a ratio read from XML, which
 * defaults to 1 and gives a square.
 */
package com.bramerix.common.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RectangleImageView extends ImageView {

    private float aspectRatio = 1.0f;

    public RectangleImageView(Context context) {
        super(context);
    }

    public RectangleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray array = context.obtainStyledAttributes(attrs, ViewStyleables.RectangleImageView);
        aspectRatio = array.getFloat(ViewStyleables.RectangleImageView_rec_radio, 1.0f);
        array.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // The height spec from the parent is not used here; a 200px-wide view with ratio 0.5
        // becomes 100px tall, and the int cast drops any fraction.
        int height = (int) (width * aspectRatio);
        setMeasuredDimension(width, height);
    }
}
