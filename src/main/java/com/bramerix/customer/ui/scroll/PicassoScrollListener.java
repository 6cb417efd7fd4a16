package com.bramerix.customer.ui.scroll;

import android.content.Context;
import android.widget.AbsListView;

import com.squareup.picasso.Picasso;

public class PicassoScrollListener implements AbsListView.OnScrollListener {

	private final Context context;
	private final AbsListView.OnScrollListener listener;
	private final Object tag;

	public PicassoScrollListener(Context context, AbsListView.OnScrollListener l) {
		this(context, context, l);
	}

	public PicassoScrollListener(Context context, Object tag, AbsListView.OnScrollListener l) {
		this.context = context;
		this.listener = l;
		this.tag = tag;
	}

	@Override
	public void onScroll(AbsListView view, int i, int i2, int i3) {
		if (listener != null) {
			listener.onScroll(view, i, i2, i3);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int newState) {
		Picasso pad = Picasso.with(context);
		if (newState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				|| newState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
			// idle or touch scrolling: let requests for the tag run
			pad.resumeTag(tag);
		} else {
			// flinging: hold requests for the tag
			pad.pauseTag(tag);
		}

		if (listener != null) {
			listener.onScrollStateChanged(view, newState);
		}
	}
}
