/*
 * A fragment that lists the logged-in user's published needs, one page at a time, under a header
 * that slides away as the list scrolls down. Pages are fetched by a background GetNeedsListJob.
 * The results come back as events on the main thread, and that handler resets the paging flags the
 * scroll listener checks before it asks for more. The footer's state, the current page and the
 * in-flight flag together decide when the next page is requested. Other events (delete, login,
 * reload, unread, end) either reload page one or update one row in the adapter.
 */
package com.bramerix.customer.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.bramerix.customer.R;
import com.bramerix.customer.events.DeleteRequestEvent;
import com.bramerix.customer.events.EndRequestEvent;
import com.bramerix.customer.events.GetNeedsListEvent;
import com.bramerix.customer.events.LoginEvent;
import com.bramerix.customer.events.ReloadDataEvent;
import com.bramerix.customer.events.ViewUnreadEvent;
import com.bramerix.customer.jobs.GetNeedsListJob;
import com.bramerix.customer.pojo.RequestCloth;
import com.bramerix.customer.pojo.User;
import com.bramerix.customer.ui.FindGoodsActivity;
import com.bramerix.customer.ui.LoginActivity;
import com.bramerix.customer.ui.NeedsDetailActivity;
import com.bramerix.customer.ui.adapter.NeedsAdapter;
import com.bramerix.customer.ui.base.BaseActionFragment;
import com.bramerix.customer.ui.delegate.ScrollDirectionListener;
import com.bramerix.customer.views.LoadingFooterView;

import de.greenrobot.event.EventBus;

public class PublishNeedsFrgment extends BaseActionFragment {
	/**
	 * The last page asked for or received; it is overwritten with the page number carried by each
	 * successful result.
	 */
	private int mCurrentPage = 1;
	/**
	 * Set when a next-page load starts and cleared by any GetNeedsListEvent, so that scroll
	 * callbacks do not queue the same page twice.
	 */
	private boolean mLoadingNextPage;
	private static final int REQUEST_PUBLISH = 1;
	private ListView mNeedList;
	private NeedsAdapter mAdapter;
	private LoadingFooterView mLoadingFooter;
	private View mEmptyView;
	private ProgressBar mLoadingView;
	private View mHeaderView;
	private int mHeaderHeight;
	private View publishButton;

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater
				.inflate(R.layout.fragment_publish_needs, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mLoadingFooter = new LoadingFooterView(getActivity());
		mEmptyView = view.findViewById(R.id.empty_view);
		mLoadingView = (ProgressBar) view.findViewById(R.id.loading);
		publishButton = view.findViewById(R.id.publish);
		publishButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Publishing needs a login: logged-in users open FindGoodsActivity and get a
				// result back, while everyone else is sent to login without one.
				if (preferenceStore.isLoggedIn()) {
					Intent intent = new Intent(getActivity(),
							FindGoodsActivity.class);
					startActivityForResult(intent, REQUEST_PUBLISH);
				} else {
					Intent intent = new Intent(getActivity(),
							LoginActivity.class);
					startActivity(intent);
				}
			}
		});
		mNeedList = (ListView) view.findViewById(R.id.list);
		mAdapter = new NeedsAdapter(getActivity());
		// The footer is added before setAdapter, as older ListView versions require, and it is
		// added without a data object.
		mNeedList.addFooterView(mLoadingFooter.getRootView());
		mNeedList.setAdapter(mAdapter);
		mNeedList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The list has no header, so position maps straight to an adapter row; only the
				// footer row yields null, and that case is skipped.
				RequestCloth data = (RequestCloth) parent.getAdapter().getItem(
						position);
				if (data != null) {
					Intent intent = new Intent(getActivity(),
							NeedsDetailActivity.class);
					intent.putExtra("needs_data", data);
					intent.putExtra("needs_position", position);
					startActivity(intent);
				}
			}
		});
		mNeedList.setOnScrollListener(new ScrollDirectionListener(0) {

			@Override
			public void onNormalScroll(AbsListView view,
					int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {

				// Loads the next page only when the last row is on screen, the previous page
				// finished successfully (an END footer stops paging), and no load is already
				// running. For example, with firstVisibleItem 10, visibleItemCount 6 and
				// totalItemCount 16, the check 16 >= 16 fires.
				if (view.getAdapter().getCount() > 0
						&& firstVisibleItem + visibleItemCount >= totalItemCount
						&& totalItemCount != 0
						&& mLoadingFooter.getState() == LoadingFooterView.State.SUCCESS
						&& !mLoadingNextPage) {
					loadNextPage();
				}
			}

			@Override
			public void onDirectionChanged(boolean down) {
				if (down) {
					hideTopView();
				} else {
					showTopView();
				}
			}
		});
		mHeaderView = view.findViewById(R.id.header_view);
		mHeaderView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						// The header's measured height minus one divider is handed to the adapter.
						// The listener removes itself so this runs once, on the first layout pass
						// that has real sizes.
						mHeaderHeight = mHeaderView.getMeasuredHeight()-mNeedList.getDividerHeight();
						mAdapter.setHeaderHeight(mHeaderHeight);
						mHeaderView.getViewTreeObserver()
								.removeGlobalOnLayoutListener(this);
					}
				});

		// Logged-out users see the empty view at once; a later LoginEvent loads page one.
		if (preferenceStore.isLoggedIn()) {
			loadFirstPage();
		} else {
			showEmptyView();
		}
	}

	private void showTopView() {
		// Runs only while the header is hidden, so repeated upward direction changes do not
		// restart the slide-in.
		if (mHeaderView.getVisibility() != View.VISIBLE) {
			TranslateAnimation trans = new TranslateAnimation(0, 0,
					-mHeaderHeight, 0);
			trans.setDuration(300);
			trans.setInterpolator(new AccelerateDecelerateInterpolator());
			trans.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
					if (mHeaderView.getVisibility() != View.VISIBLE) {
						mHeaderView.setVisibility(View.VISIBLE);
					}
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
				}
			});
			trans.setFillAfter(true);
			mHeaderView.startAnimation(trans);
		}
	}

	private void hideTopView() {
		// Slides the header up by its own height over 200 ms and marks it INVISIBLE only when the
		// animation ends; fillAfter keeps the header at its end position.
		if (mHeaderView.getVisibility() == View.VISIBLE) {
			TranslateAnimation trans = new TranslateAnimation(0, 0, 0,
					-mHeaderHeight);
			trans.setDuration(200);
			trans.setInterpolator(new AccelerateDecelerateInterpolator());
			trans.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					mHeaderView.setVisibility(View.INVISIBLE);
				}
			});
			trans.setFillAfter(true);
			mHeaderView.startAnimation(trans);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_PUBLISH) {
			if (resultCode == Activity.RESULT_OK) {
			} else if (resultCode == Activity.RESULT_CANCELED) {
				// A cancelled publish flow shows a short toast.
				Toast.makeText(getActivity(), "取消发布", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Guarded because EventBus throws if the same subscriber is registered twice, for example
		// when the activity is recreated.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	private void loadFirstPage() {
		loadData(1);
	}

	private void loadNextPage() {
		// The page counter moves ahead before the request is sent; a successful result then sets
		// it to the page it actually returned.
		mLoadingNextPage = true;
		mCurrentPage++;
		loadData(mCurrentPage);
	}

	private void loadData(int page) {
		// Does nothing when logged out. Otherwise it swaps the empty view back out for the list
		// before queueing the job with the user's id.
		if (preferenceStore.isLoggedIn()) {
			mEmptyView.setVisibility(View.GONE);
			mNeedList.setVisibility(View.VISIBLE);
			User user = preferenceStore.getUser();
			GetNeedsListJob job = new GetNeedsListJob(getActivity());
			job.setUserId(user.id);
			job.setPage(page);
			jobManager.addJobInBackground(job);
		}
	}

	@Override
	public void onDestroy() {
		// Unregistering pairs with the registration in onActivityCreated, so events stop reaching
		// a destroyed fragment.
		if (EventBus.getDefault().isRegistered(this)) {
			try {
				EventBus.getDefault().unregister(this);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		super.onDestroy();
	}

	public void onEventMainThread(DeleteRequestEvent event) {
		if (event.state == 1) {
			loadFirstPage();
		}
	}

	public void onEventMainThread(ViewUnreadEvent event) {
		if (event.state == 1) {
			mAdapter.updateUnread(event.position);
		}
	}

	public void onEventMainThread(GetNeedsListEvent event) {
		// Cleared for every result state, so a finished request always lets the scroll listener
		// try again.
		mLoadingNextPage = false;
		switch (event.state) {
		case 1:
			mCurrentPage = event.page;
			mLoadingView.setVisibility(View.GONE);
			// An empty first page shows the empty view; an empty later page ends paging.
			if (event.datas.size() == 0) {
				if (event.page == 1) {
					showEmptyView();
				} else {
					mLoadingFooter.setState(LoadingFooterView.State.END);
				}
			} else {
				if (event.page == 1) {
					// Page one replaces the adapter data, which is how a reload after delete,
					// login or a ReloadDataEvent resets the list; later pages append.
					mAdapter.setData(event.datas);
				} else {
					mAdapter.appendData(event.datas);
				}
				mLoadingFooter.setState(LoadingFooterView.State.SUCCESS);
				// SUCCESS re-arms paging, and END then overrides it when the server reports no
				// further page.
				if (!event.hasNextPage) {
					mLoadingFooter.setState(LoadingFooterView.State.END);
				}
			}
			break;

		default:
			break;
		}
	}

	private void showLoadingView() {
		mLoadingView.setVisibility(View.VISIBLE);
	}

	private void showEmptyView() {
		mNeedList.setVisibility(View.INVISIBLE);
		mEmptyView.setVisibility(View.VISIBLE);
	}

	public void onEventMainThread(EndRequestEvent event) {
		if (event.state == 1) {
			mAdapter.updatePosition(event.position);
		}
	}

	public void onEventMainThread(ReloadDataEvent event) {
		// Matches when the event names this fragment's simple class name, ignoring case.
		if ((this.getClass().getSimpleName()
				.equalsIgnoreCase(event.activityName))) {
			loadFirstPage();
		}
	}

	public void onEventMainThread(LoginEvent event) {
		if (event.state == 1) {
			loadFirstPage();
		}
	}
}
