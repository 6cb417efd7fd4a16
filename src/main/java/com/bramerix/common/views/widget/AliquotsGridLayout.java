/*
 * Lays out children in a grid with a fixed column count, each cell a square sized so the columns
 * and gaps fill the width inside the padding. onMeasure gives every child the same exact size and
 * totals the height from the row count. onLayout then places children row by row from the top-left
 * padding, using those measured sizes and the vertical and horizontal gaps.
 */
package com.bramerix.common.views.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.bramerix.common.views.ViewStyleables;

/**
 * <p>
 * 布局  平均排布
 * </p>
 */
public class AliquotsGridLayout extends ViewGroup {

    /**
     * The 24px spacing defaults are replaced by init in both constructors before anything reads
     * them.
     */
    private int columns = 3;
    private int horizontalSpace = 24;
    private int verticalSpace = 24;

    public AliquotsGridLayout(Context context) {
        super(context);
        init(context);
    }

    public AliquotsGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        // init has already set the gaps to 8dp, and those become the fallbacks here, so XML values
        // win only when the attributes are present.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                ViewStyleables.AliquotsGridLayout);
        columns = typedArray.getInt(ViewStyleables.AliquotsGridLayout_agl_column,
                columns);
        horizontalSpace = typedArray.getDimensionPixelOffset(ViewStyleables.AliquotsGridLayout_agl_horizontalSpace,
                horizontalSpace);
        verticalSpace = typedArray.getDimensionPixelOffset(ViewStyleables.AliquotsGridLayout_agl_verticalSpace,
                verticalSpace);
        typedArray.recycle();
    }

    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private void init(Context context) {
        columns = 3;
        horizontalSpace = dpToPx(8);
        verticalSpace = dpToPx(8);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        if (childCount <= 0) {
            return;
        }
        for (int i = 0; i < childCount; i++) {
            // Child i goes to row i / columns and column i % columns; with 3 columns, child 4
            // lands in row 1, column 1.
            int row = i / columns;
            int column = i % columns;

            View view = getChildAt(i);

            int childWidth = view.getMeasuredWidth();
            int childHeight = view.getMeasuredHeight();

            // Each child's own measured size sets the step between cells; onMeasure gives every
            // child the same size, so the cells line up.
            int top = getPaddingTop() + row * (childHeight + verticalSpace);
            int left = getPaddingLeft() + column * (childWidth + horizontalSpace);
            view.layout(left, top, left + childWidth, top + childHeight);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childCount = getChildCount();

        // getDefaultSize with a default of 0 yields the spec size for EXACTLY and AT_MOST but 0
        // for UNSPECIFIED; padding is then removed to get the content width.
        int width = getDefaultSize(0, widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        if (childCount <= 0) {
            setMeasuredDimension(width, 0);
            return;
        }
        // With 300px of content, 3 columns and 24px gaps this gives (300 - 48) / 3 = 84; integer
        // division leaves any remainder unused at the right edge.
        int childWidth = (width - (columns - 1) * horizontalSpace) / columns;
        int row = 0;
        for (int i = 0; i < childCount; i++) {
            row = (i / columns);
            View view = getChildAt(i);
            // Both dimensions are EXACTLY childWidth, so every cell is square whatever layout
            // params the child declares.
            view.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY));
        }

        // row holds the last child's row index, so 7 children in 3 columns give 3 rows: 3 * 84 + 2
        // * verticalSpace, plus the padding that onLayout offsets the cells by.
        setMeasuredDimension(width + getPaddingLeft() + getPaddingRight(),
                (row + 1) * childWidth + row * verticalSpace + getPaddingTop() + getPaddingBottom());
    }
}
