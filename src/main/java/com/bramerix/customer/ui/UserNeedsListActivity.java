/*
 * Lists one user's purchase requests, page by page. The user id from user_id is sent as the task
 * keyword, and the title is built from user_name, falling back to a default name. loadNeedsPage
 * runs DemandListTask tagged with this class's simple name. The matching EventBus handler fills
 * the adapter, moves the footer and tracks the current page.
 */
package com.bramerix.customer.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import com.bramerix.customer.R;
import com.bramerix.customer.model.RequestClothListResponse;
import com.bramerix.customer.task.DemandListTask;
import com.bramerix.customer.ui.adapter.RequestClothAdapter;
import com.bramerix.customer.ui.base.LoginSyncActivity;
import com.bramerix.customer.ui.scroll.PicassoScrollListener;
import com.bramerix.customer.views.LoadingFooterView;

public class UserNeedsListActivity extends LoginSyncActivity {

	LoadingFooterView footerView;
	private ListView listView;
	/**
	 * Page of the last request. loadNextPage increments it before asking, a failure steps it back,
	 * and a success sets it to the response page.
	 */
	private int currentPage = 1;
	private String userId;
	private RequestClothAdapter needsAdapter;

	private void loadNeedsPage(int page) {
		// The footer shows LOADING before the task starts and goes back to SUCCESS or END when the
		// response is handled.
		footerView.setState(LoadingFooterView.State.LOADING);
		DemandListTask task = new DemandListTask(this);
		task.setRequireNetwork(true);
		task.setPage(page);
		task.setKeyword(userId);
		// The tag is the class's simple name, which the handler compares with response.message.
		task.setTag(this.getClass().getSimpleName());
		task.execute();
	}

	private void loadFirstPage() {
		loadNeedsPage(1);
	}

	final void loadNextPage() {
		// Example: with currentPage at 3 this asks for page 4, and a code 2 or 10 reply brings it
		// back to 3, so the next call asks for page 4 again.
		loadNeedsPage(++currentPage);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_needs);

		userId = getIntent().getStringExtra("user_id");
		String name = getIntent().getStringExtra("user_name");
		if (TextUtils.isEmpty(name)) {
			name = "小芽";
		}
		getActionBarHelper().setTitleText(name + "的采购");

		footerView = new LoadingFooterView(this);
		needsAdapter = new RequestClothAdapter(this);

		listView = (ListView) findViewById(R.id.list);
		listView.addFooterView(footerView.getRootView());
		listView.setAdapter(needsAdapter);
		listView.setOnItemClickListener(new UserNeedsItemClickListener(this));
		PicassoScrollListener scrollListener = new PicassoScrollListener(this,
				new UserNeedsScrollListener(this));
		listView.setOnScrollListener(scrollListener);

		loadFirstPage();
	}

	public void onEventMainThread(RequestClothListResponse response) {
		// Matching is case-insensitive. Code 1 shows the page; a failure (2, or 10 for no network)
		// steps the page back and lets the footer load again. Code 6 only marks the start.
		if (this.getClass().getSimpleName().equalsIgnoreCase(response.message)) {
			switch (response.code) {
			case 1:
				currentPage = response.page;
				if (response.page == 1) {
					needsAdapter.setItems(response.requestClothes);
				} else {
					needsAdapter.addItems(response.requestClothes);
				}
				footerView.setState(LoadingFooterView.State.SUCCESS);
				if (!response.hasMore) {
					footerView.setState(LoadingFooterView.State.END);
					// With no more pages the footer is removed from the list, so it stops showing.
					listView.removeFooterView(footerView.getRootView());
				}

				break;
			case 2:
			case 10:
				// The guard keeps the page at 1 or above.
				if (currentPage > 1) {
					currentPage--;
				}
				footerView.setState(LoadingFooterView.State.SUCCESS);
				break;
			}
		}
	}
}
