/*
 * Lists the stores the logged-in user has collected, and pages in more as the list is scrolled to
 * its footer. loadData queues a GetMyCollectionJob for the stored user and sets mLoading.
 * onEventMainThread(GetMyCollectionEvent) clears mLoading, replaces or appends adapter data by
 * page, and sets END when no page follows, while the footer stays visible. Cancel-store events
 * count only when tagged with StoreDetailActivity's simple name: success reloads page 1 and
 * failure shows a toast.
 */
package com.bramerix.customer.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.bramerix.customer.R;
import com.bramerix.customer.events.DoCancelStoreEvent;
import com.bramerix.customer.events.GetMyCollectionEvent;
import com.bramerix.customer.jobs.GetMyCollectionJob;
import com.bramerix.customer.pojo.User;
import com.bramerix.customer.pojo.UserRelation;
import com.bramerix.customer.ui.StoreDetailActivity;
import com.bramerix.customer.ui.adapter.CollectionStoresAdapter;
import com.bramerix.customer.ui.base.ActionBar;
import com.bramerix.customer.ui.base.BaseActionFragment;
import com.bramerix.customer.views.LoadingFooterView;

public class CollectStoreFragment extends BaseActionFragment {

    private LoadingFooterView mLoadingFooter;
    private ListView mListView;
    private CollectionStoresAdapter mAdapter;

    /**
     * Page number for paging; it is pre-incremented on each next-page request and reset from the
     * event's page on success.
     */
    private int mCurrentPage = 1;

    /**
     * True while a collections job is queued and no result has yet arrived; it stops duplicate
     * scroll-triggered requests.
     */
    private boolean mLoading = false;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_collection_stores, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mLoadingFooter = new LoadingFooterView(getActivity());

        ActionBar actionBar = new ActionBar(findContentView(R.id.actionbar), getActivity());
        actionBar.setTitleText("收藏的店铺");
        actionBar.setLeftButton(getResources().getDrawable(R.drawable.btn_menu), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleMenu();
            }
        });

        mListView = (ListView) findContentView(R.id.list);
        mAdapter = new CollectionStoresAdapter(getActivity());
        // The footer is added before setAdapter, so the list wraps the adapter and the footer row
        // returns a null item.
        mListView.addFooterView(mLoadingFooter.getRootView());
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Null for the footer row, which is skipped; the detail screen receives only the
                // related user.
                UserRelation relation = (UserRelation) parent.getAdapter().getItem(position);
                if (relation != null) {
                    Intent intent = new Intent(getActivity(), StoreDetailActivity.class);
                    intent.putExtra("user_data", relation.user);
                    startActivity(intent);
                }
            }
        });

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Same paging rule as the cloth grid: footer visible, no request in flight and
                // state SUCCESS. END stops it.
                if (view.getAdapter().getCount() > 0 && firstVisibleItem + visibleItemCount >= totalItemCount && totalItemCount != 0) {
                    if (!mLoading && mLoadingFooter.getState() == LoadingFooterView.State.SUCCESS) {
                        loadNextPage();
                    }
                }
            }
        });

        loadFirstPage();
    }

    private void loadFirstPage() {
        loadData(1);
    }

    private void loadNextPage() {
        // Pre-increment, so after page 1 the next request asks for page 2.
        loadData(++mCurrentPage);
    }

    private void loadData(int page) {
        // With no login or no stored user, no job is queued and mLoading stays false.
        if (preferenceStore.isLoggedIn()) {
            User user = preferenceStore.getUser();
            if (user != null) {
                GetMyCollectionJob job = new GetMyCollectionJob(user.id);
                job.setPage(page);
                mLoading = true;
                jobManager.addJobInBackground(job);
            }
        }
    }

    public void onEventMainThread(DoCancelStoreEvent evt) {
        // Only cancellations tagged as coming from the store detail screen are handled; others are
        // ignored, including any failure.
        if (StoreDetailActivity.class.getSimpleName().equalsIgnoreCase(evt.activityName)) {
            if (1 == evt.state) {
                loadFirstPage();
            } else {
                Toast.makeText(getActivity(), "取消收藏失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void onEventMainThread(GetMyCollectionEvent event) {
        // Cleared for any result, so a failed request leaves the footer at SUCCESS and scrolling
        // can try again.
        mLoading = false;
        if (1 == event.state) {
            // SUCCESS first, then END when no page follows, so the last page leaves the footer at
            // END.
            mLoadingFooter.setState(LoadingFooterView.State.SUCCESS);
            mCurrentPage = event.page;
            if (event.page == 1) {
                mAdapter.setData(event.datas);
            } else {
                mAdapter.appendData(event.datas);
            }
            if (!event.hasNextPage) {
                mLoadingFooter.setState(LoadingFooterView.State.END);
            }
        }
    }
}
