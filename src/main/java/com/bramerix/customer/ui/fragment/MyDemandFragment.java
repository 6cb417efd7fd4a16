/*
 * Lists the logged-in user's published requests, with a publish button and a detail screen for
 * each entry. Loading runs as a GetNeedsListJob on jobManager, tagged with this class's simple
 * name. A GetNeedsListEvent with a matching name fills NeedsAdapter. Delete and publish events
 * reload page 1, and a ViewUnreadEvent updates an entry's unread mark by list position. When the
 * user is logged out, the empty view replaces the list and no job is queued.
 */
package com.bramerix.customer.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bramerix.customer.R;
import com.bramerix.customer.events.DeleteRequestEvent;
import com.bramerix.customer.events.GetNeedsListEvent;
import com.bramerix.customer.events.PublishEvent;
import com.bramerix.customer.events.ViewUnreadEvent;
import com.bramerix.customer.jobs.GetNeedsListJob;
import com.bramerix.customer.pojo.RequestCloth;
import com.bramerix.customer.pojo.User;
import com.bramerix.customer.ui.FindGoodsActivity;
import com.bramerix.customer.ui.LoginActivity;
import com.bramerix.customer.ui.NeedsDetailActivity;
import com.bramerix.customer.ui.adapter.NeedsAdapter;
import com.bramerix.customer.ui.base.BaseActionFragment;
import com.bramerix.customer.views.LoadingFooterView;

public class MyDemandFragment extends BaseActionFragment {
	private ListView mNeedList;
	private NeedsAdapter mAdapter;
	private LoadingFooterView mLoadingFooter;
	private View mEmptyView;
	/**
	 * Page number reported by the last list event. loadNextPage increments it before requesting.
	 */
	private int mCurrentPage = 1;
	private View publishButton;
	/**
	 * Request code used when opening FindGoodsActivity.
	 */
	private static final int REQUEST_PUBLISH = 1;
	
	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_my_demand, container, false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		mLoadingFooter = new LoadingFooterView(getActivity());
		mEmptyView = findContentView(R.id.empty_view);
		publishButton = findContentView(R.id.action_publish);
		publishButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Logged-out users go to login instead. That screen is started without a result,
				// so nothing reloads here after it.
				if (preferenceStore.isLoggedIn()) {
					Intent intent = new Intent(getActivity(), FindGoodsActivity.class);
					startActivityForResult(intent, REQUEST_PUBLISH);
				} else {
					Intent intent = new Intent(getActivity(), LoginActivity.class);
					startActivity(intent);
				}
			}
		});
		mNeedList = (ListView) findContentView(R.id.list);
		mAdapter = new NeedsAdapter(getActivity());
		mNeedList.addFooterView(mLoadingFooter.getRootView());
		mNeedList.setAdapter(mAdapter);
		
		mNeedList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				RequestCloth data = (RequestCloth) adapterView.getAdapter().getItem(position);
				if (data != null) {
					Intent intent = new Intent(getActivity(), NeedsDetailActivity.class);
					intent.putExtra("needs_data", data);
					// The list has a footer but no header, so position equals the adapter index of the
					// item.
					intent.putExtra("needs_position", position);
					startActivity(intent);
				}
			}
		});
		
		// Logged out at creation shows the empty view without queuing a job.
		if (preferenceStore.isLoggedIn()) {
			loadFirstPage();
		} else {
			showEmptyView();
		}
	}
	
	private void loadFirstPage() {
		loadData(1);
	}

	private void loadNextPage() {
		// Pre-increment: from page 1 this asks for page 2 and sets the field to 2 before the
		// result arrives.
		loadData(++mCurrentPage);
	}
	
	private void loadData(int page) {
		// Does nothing when logged out, so callers need no login check of their own.
		if (preferenceStore.isLoggedIn()) {
			mEmptyView.setVisibility(View.GONE);
			mNeedList.setVisibility(View.VISIBLE);
			mLoadingFooter.setState(LoadingFooterView.State.LOADING);
			
			User user = preferenceStore.getUser();
			GetNeedsListJob job = new GetNeedsListJob(getActivity());
			job.setUserId(user.id);
			// Only the user id and this tag are set on the job. The event reports the page it
			// returns, which is then used for the field below.
			job.setActivityName(this.getClass().getSimpleName());
			jobManager.addJobInBackground(job);
		}
	}
	
	public void onEventMainThread(DeleteRequestEvent event) {
		if (event.state == 1) {
			// A deleted request reloads from page 1 so the list matches the server.
			loadFirstPage();
		}
	}
	
	public void onEventMainThread(ViewUnreadEvent event) {
		if (event.state == 1) {
			// The event's position is the one sent as "needs_position" when the detail screen
			// opened.
			mAdapter.updateUnread(event.position);
		}
	}
	
	public void onEventMainThread(GetNeedsListEvent event) {
		// Events tagged for another screen are ignored. The match ignores case.
		if(this.getClass().getSimpleName().equalsIgnoreCase(event.activityName)) {
			switch (event.state) {
				case 1:
					mCurrentPage = event.page;
					// An empty first page shows the empty view and leaves the adapter and footer
					// unchanged; an empty later page ends paging below.
					if (event.datas.size() == 0 && event.page == 1) {
						showEmptyView();
						break;
					} 
					if (event.page == 1) {
						mAdapter.setData(event.datas);
					} else {
						mAdapter.appendData(event.datas);
					}
					// The footer moves to SUCCESS, then to END when no page follows. Unlike the
					// grid in MainFragment, the footer stays attached.
					mLoadingFooter.setState(LoadingFooterView.State.SUCCESS);
					if (!event.hasNextPage) {
						mLoadingFooter.setState(LoadingFooterView.State.END);
					}
					break;

				// Other states are ignored, leaving the footer in LOADING.
				default:
					break;
			}
		}
	}
	
	public void onEventMainThread(PublishEvent event) {
		if (event.state == 1) {
			loadFirstPage();
		}
	}
	
	private void showEmptyView() {
		// INVISIBLE keeps the list's layout space while the empty view is shown.
		mNeedList.setVisibility(View.INVISIBLE);
		mEmptyView.setVisibility(View.VISIBLE);
	}
}
