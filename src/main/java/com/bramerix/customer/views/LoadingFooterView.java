/*
 * Holds an inflated footer made of a progress bar and a text line; it is not a View itself, and
 * callers attach getRootView wherever a footer is needed. setState switches which parts are
 * visible and which message is shown for each load state. setEmptyText changes the message used
 * for the EMPTY state.
 */
package com.bramerix.customer.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bramerix.customer.R;

public class LoadingFooterView {
	private View rootView;
	private ProgressBar progressBar;
	private TextView textView;
	/**
	 * setState has no case for IDEL, so the footer keeps the layout's initial look until another
	 * state is set.
	 */
	private State state = State.IDEL;
	private String emptyText;

	@SuppressLint("InflateParams")
	public LoadingFooterView(Context context) {
		rootView = LayoutInflater.from(context).inflate(
				R.layout.cmp_loading_footer, null, false);
		progressBar = ((ProgressBar) rootView.findViewById(R.id.progressbar));
		textView = ((TextView) rootView.findViewById(R.id.text));
		emptyText = "没有更多数据哦…";
	}

	public State getState() {
		return state;
	}

	public void setState(State state) {
		// Setting the current state again does nothing. As a result, setEmptyText has no visible
		// effect while EMPTY is already shown, until the state changes away and back.
		if (this.state == state)
			return;
		this.state = state;
		switch (state) {
		case LOADING:
			progressBar.setVisibility(View.VISIBLE);
			textView.setVisibility(View.VISIBLE);
			// Only LOADING and END set a text colour. SUCCESS, ERROR and EMPTY keep whichever
			// colour was set last.
			textView.setTextColor(Color.BLACK);
			textView.setText("正在加载…");
			break;
		case SUCCESS:
			progressBar.setVisibility(View.GONE);
			textView.setVisibility(View.VISIBLE);
			textView.setText("加载成功…");
			break;
		case ERROR:
			progressBar.setVisibility(View.GONE);
			textView.setVisibility(View.VISIBLE);
			textView.setText("加载失败, 点击重试…");
			break;
		case EMPTY:
			progressBar.setVisibility(View.GONE);
			textView.setVisibility(View.VISIBLE);
			textView.setText(emptyText);
			break;
		case END:
			progressBar.setVisibility(View.GONE);
			textView.setVisibility(View.VISIBLE);
			textView.setTextColor(Color.parseColor("#818181"));
			textView.setText("没有更多了…");
			break;
		default:
			return;
		}
	}
	
	public void setEmptyText(String text){
		this.emptyText = text;
	}
	
	public View getRootView() {
		return rootView;
	}

	public enum State {
		IDEL, LOADING, END, SUCCESS, ERROR, EMPTY
	}

}
