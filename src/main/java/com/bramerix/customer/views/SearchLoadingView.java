/*
 * Drives an existing layout that shows search progress, and the root starts hidden. LOADING shows
 * the spinner with a searching message, FAILED hides the spinner and shows a failure message, and
 * SUCCESS hides the whole root.
 */
package com.bramerix.customer.views;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bramerix.customer.R;

/**
 * 搜索过程中的动画
 */
public class SearchLoadingView {

	View rootView;
	ProgressBar progressBar;
	TextView statusText;

	public SearchLoadingView(View rootView) {
		this.rootView = rootView;
		progressBar = (ProgressBar) rootView.findViewById(R.id.progress);
		statusText = (TextView) rootView.findViewById(R.id.progress_text);
		this.rootView.setVisibility(View.GONE);
	}

	public void setState(State state) {
		switch (state) {
		case LOADING:
			rootView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.VISIBLE);
			statusText.setVisibility(View.VISIBLE);
			statusText.setText("正在搜索…");
			break;
		case FAILED:
			rootView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			statusText.setVisibility(View.VISIBLE);
			statusText.setText("搜索失败…");
			break;
		case SUCCESS:
			// Only the root is hidden here; the next LOADING state makes the spinner and text
			// visible again.
			rootView.setVisibility(View.GONE);
			break;
		}
	}

	public enum State {
		LOADING, FAILED, SUCCESS;
	}
}
