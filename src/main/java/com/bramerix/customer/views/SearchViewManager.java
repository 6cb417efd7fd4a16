/*
 * Switches a FrameLayout between a search-in-progress layout and a result layout, both inflated
 * once in the constructor. setState replaces the container's children with the chosen layout or
 * clears them. show and hide toggle the container's visibility independently, and showResults
 * fills the result layout's horizontal list.
 */
package com.bramerix.customer.views;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bramerix.customer.R;
import com.bramerix.customer.pojo.ClothDetail;

import java.util.ArrayList;

public class SearchViewManager {
	private FrameLayout container;

	private View resultView, ongoingView;

	private SearchSimilarHorizontalView resultList;
	private TextView resultText;

	ActionListener listener;

	Context context;

	public SearchViewManager(View container) {
		if (this.container != null)
			return;
		// Any ClassCastException in this block, including the cast of R.id.list, is rethrown with
		// the FrameLayout message.
		try {
			this.container = (FrameLayout) container;
			context = container.getContext();
			ongoingView = View.inflate(this.container.getContext(),
					R.layout.cmp_search_ongoing, null);
			resultView = View.inflate(this.container.getContext(),
					R.layout.cmp_search_result, null);

			resultList = (SearchSimilarHorizontalView) resultView
					.findViewById(R.id.list);
			resultList
					.setOnItemClickListener(new SearchProductOpenListener(this));
			resultText = (TextView) resultView.findViewById(R.id.result_text);
			resultView.findViewById(R.id.show_more_area).setOnClickListener(
					new SearchMoreClickListener(this));
		} catch (ClassCastException ce) {
			throw new ClassCastException("the view must be FrameLayout");
		}
	}

	public void hide() {
		if (container != null) {
			container.setVisibility(View.GONE);
		}
	}

	public void setState(State state) {
		if (container != null) {
			switch (state) {
			case GONE:
				container.removeAllViews();
				break;
			case ONGOING:
				// Clearing first keeps exactly one layout as the container's child, since a view
				// that already has a parent cannot be added again.
				if (container.getChildCount() > 0) {
					container.removeAllViews();
				}
				container.addView(ongoingView);
				break;
			case RESULT:
				if (container.getChildCount() > 0) {
					container.removeAllViews();
				}
				container.addView(resultView);
				break;
			}
		}
	}

	public void setListener(ActionListener listener) {
		this.listener = listener;
	}

	/**
	 * 以横向列表显示搜索到的商品
	 */
	public void showResults(ArrayList<ClothDetail> details, int count) {
		resultText.setText("为您找到以下商品");
		// Null or empty details leave the previous tiles in place, because the list's setData
		// returns early.
		resultList.setData(details);
	}

	public void show() {
		if (container != null) {
			container.setVisibility(View.VISIBLE);
		}
	}

	public enum State {
		GONE, ONGOING, RESULT;
	}
}
