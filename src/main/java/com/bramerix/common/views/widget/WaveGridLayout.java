/*
 * Arranges children in rows of a fixed column count, all cells the same size, and draws divider
 * lines between them. onMeasure gives every child one exact size, an even share of the padded
 * width after dividers with 48% of that as height, and sizes the layout by its row count. onLayout
 * places child i at row i/columns and column i%columns with lineWidth pixels between cells, and
 * onDraw strokes lines through those gaps using child 0's size.
 */
package com.bramerix.common.views.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
* 网格布局, WaveGridLayout
* 子元素按固定列数均分宽度，并在行列之间绘制分割线
**/
public class WaveGridLayout extends ViewGroup {
	
	private static final int DEFAULT_LINE_COLOR = Color.parseColor("#DDDDDD");

	// 分割线的颜色
	private int lineColor = DEFAULT_LINE_COLOR;
	// 分割线的宽度
	private int lineWidth = 1;
	// 每行几列
	private int columns = 3;
	
	private Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	
	public WaveGridLayout(Context context) {
		this(context, null);
	}

	public WaveGridLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// The paint takes lineColor and lineWidth once, here; measure and layout read lineWidth
		// directly.
		linePaint.setColor(lineColor);
		linePaint.setStrokeWidth(lineWidth);
		
		// 关闭willNotDraw，确保onDraw会被调用
		setWillNotDraw(false);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		int itemCount = getChildCount();
		
		// 画布宽、高
		int canvasWidth = getWidth();
		int canvasHeight = getHeight();
	
		// 最少有一行图案存在，否则不用绘制
		if (itemCount > 0) {
			// 先计算总行数和列数
			int itemWidth = getChildAt(0).getWidth();
			int itemHeight = getChildAt(0).getHeight();
			// 高度应根据行数，计算出实际高度
			int rows = (int) Math.ceil(itemCount / (columns * 1.0f)); 
			
			// 再计算分割线位置，并绘制分割线
			// 行间分割线绘制
			if (rows - 1 > 0) {
				for (int row = 1; row <= rows - 1; row++) {
					// Centres each line in the gap after a row. With itemHeight 100, lineWidth 1
					// and no padding, row 1's line is at 101 - 0.5 = 100.5, inside the gap from
					// 100 to 101.
					float lineY = getPaddingTop() + row * (itemHeight + lineWidth) - lineWidth / 2f;
					canvas.drawLine(0, lineY, canvasWidth, lineY, linePaint);
				}
			}
			if (columns - 1 > 0) {
				// Vertical lines run the full height at every column boundary, even beside a short
				// last row.
				for (int column = 1; column <= columns - 1; column++) {
					float lineX = getPaddingLeft() + column * (itemWidth + lineWidth) - lineWidth / 2f;
					canvas.drawLine(lineX, 0, lineX, canvasHeight, linePaint);
				}
			}
		}
	}
	
	/** 
     * 对于所有的child元素进行宽高的测量 
     */ 
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 得到所有的child的个数 
        int count = getChildCount();
        // 至少有一个子元素才进行测量
        if (count > 0) {
	        // 宽度值 
	        int width = getDefaultSize(0, widthMeasureSpec);
	        // 实际内容宽度
	        int contentWidth = width - getPaddingLeft() - getPaddingRight();
	        // 拆除所有Item一次均分后剩下的实际宽度
	        int averageContentWidth = (contentWidth - (columns - 1) * lineWidth) / columns;
	        // 不能确定Item的显示宽高比，一律均分48%为高度
	        int averageItemHeight = (int) (averageContentWidth * 0.48f);
			
	        // 指定占比行数
	        int row = 0;
	        // row ends as the last child's row index. For example, 7 children in 3 columns leave
	        // row 2, so the height below counts 3 rows and 2 dividers; it is computed in float, so
	        // it can differ slightly from the stacked truncated child heights.
	        for (int i=0;i<count;i++) { 
	        	View child = getChildAt(i);
	            // 计算每个child的位置，下标从0开始 
	            row = i / columns;
	            // 确定所有子元素的最新宽高， 指定为精确值，不允许变化。
                child.measure(
                        MeasureSpec.makeMeasureSpec(averageContentWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(averageItemHeight, MeasureSpec.EXACTLY));
	        } 
	        // 高度值
	        int height = (int) (averageContentWidth * 0.48f * (row + 1) + row * lineWidth)
	        		+ getPaddingTop() + getPaddingBottom();
	        // The measured size includes padding. Under an UNSPECIFIED width spec, getDefaultSize
	        // yields 0, so the children get no usable width.
	        setMeasuredDimension(width, height);
        } else {
        	// 无子元素不进行单独测量
        	super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
	
	/** 
	 * 给所有Child布局配置合适的位置
	 */ 
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// 得到所有的child的个数 
		int count = getChildCount();
		if (count > 0) {
			// 遍历每个child并设定位置  
			for (int i=0;i<count;i++) { 
				// 计算每个child的位置，下标从0开始 
				int row = i / columns;
				int column = i % columns;

				// 布局该Child
				View child = getChildAt(i);
				// 取出测量宽度和高度
				int childMeasuredWidth = child.getMeasuredWidth();
				int childMeasuredHeight = child.getMeasuredHeight();
				// child布局部位左上角坐标，取行高&&行前几列宽度
				int childTop = row * (childMeasuredHeight + lineWidth);
				int childLeft = column * (childMeasuredWidth + lineWidth);
				// 所有列向右、向下移动内边距
				childLeft += getPaddingLeft();
				childTop += getPaddingTop();
				int childRight = childLeft + childMeasuredWidth;
				int childBottom = childTop + childMeasuredHeight;
				child.layout(childLeft, childTop, childRight, childBottom);  
			}
		}
	}
	
	
	
}
