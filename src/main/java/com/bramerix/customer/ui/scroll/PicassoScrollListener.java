/*
 * Scroll listener wrapper that pauses image requests carrying a given tag while a list is flinging
 * and resumes them when the list is idle or touch-scrolling. It then passes every callback on to
 * an optional inner listener.
 */
package com.bramerix.customer.ui.scroll;

import android.content.Context;
import android.widget.AbsListView;

import com.squareup.picasso.Picasso;

public class PicassoScrollListener implements AbsListView.OnScrollListener {

	private final Context context;
	private final AbsListView.OnScrollListener listener;
	private final Object tag;

	public PicassoScrollListener(Context context, AbsListView.OnScrollListener l) {
		// Uses the context itself as the tag, so it affects requests that were tagged with that
		// same context.
		this(context, context, l);
	}

	public PicassoScrollListener(Context context, Object tag, AbsListView.OnScrollListener l) {
		this.context = context;
		this.listener = l;
		this.tag = tag;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (listener != null) {
			listener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int newState) {
		// Picasso.with returns the shared instance, so pausing here affects requests made anywhere
		// with the same tag.
		Picasso picasso = Picasso.with(context);
		if (newState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				|| newState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
			// idle or touch scrolling: let requests for the tag run
			picasso.resumeTag(tag);
		} else {
			// flinging: hold requests for the tag
			picasso.pauseTag(tag);
		}

		// The inner listener may be null; when present, it is called after the pause or resume
		// decision.
		if (listener != null) {
			listener.onScrollStateChanged(view, newState);
		}
	}
}
