/*
 * A plain View used as a divider that switches itself to a software layer in every constructor.
 */
package com.bramerix.customer.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 分割线视图，使用软件图层绘制
 */
public class SplitView extends View {

	public SplitView(Context context) {
		super(context);
		setupLayer(context);
	}

	public SplitView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupLayer(context);
	}

	public SplitView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setupLayer(context);
	}

	private void setupLayer(Context context) {
		// A software layer renders the view through an offscreen bitmap on the CPU rather than
		// with hardware acceleration.
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	}
}
