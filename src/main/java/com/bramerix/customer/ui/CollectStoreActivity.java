/*
 * Lists the stores the logged-in user has collected, loading page 1 on create and the next page
 * whenever the list is scrolled to its end. Each page is fetched with a GetMyCollectionJob. The
 * GetMyCollectionEvent reply sets the list contents, the page counter and the footer state.
 * mRequestInFlight blocks a second next-page request until that reply arrives. A successful store
 * cancel reported by StoreDetailActivity reloads from page 1.
 */
package com.bramerix.customer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.bramerix.customer.ui.adapter.CollectionStoresAdapter;
import com.bramerix.customer.ui.base.LoginSyncActivity;
import com.bramerix.customer.views.LoadingFooterView;

public class CollectStoreActivity extends LoginSyncActivity {
    private ListView mListView;
    private CollectionStoresAdapter mAdapter;
    private int mCurrentPage = 1;
    private LoadingFooterView mLoadingFooter;
    /**
     * Raised when a page job is queued and lowered by any GetMyCollectionEvent, whether it
     * succeeded or not.
     */
    private boolean mRequestInFlight = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection_stores);
        mLoadingFooter = new LoadingFooterView(this);
        mListView = (ListView) findViewById(R.id.list);
        mAdapter = new CollectionStoresAdapter(this);
        mListView.addFooterView(mLoadingFooter.getRootView());
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The footer row gives no entry, so the null check ignores taps on it; the store's
                // user object is passed to StoreDetailActivity as user_data.
                UserRelation userInfo = (UserRelation) parent.getAdapter().getItem(position);
                if (userInfo != null) {
                    Intent intent = new Intent(CollectStoreActivity.this, StoreDetailActivity.class);
                    intent.putExtra("user_data", userInfo.user);
                    startActivity(intent);
                }
            }
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                int adapterCount = absListView.getAdapter().getCount();
                // For example, 20 stores plus the footer make 21 rows; with row 13 first and 8
                // rows showing, 13 + 8 = 21 meets the end.
                if (adapterCount > 0 &&
                        (firstVisibleItem + visibleItemCount >= totalItemCount) &&
                        totalItemCount != 0) {
                    // Stops once the footer is set to END after the last page, and while a request
                    // is in flight.
                    if (mLoadingFooter.getState() == LoadingFooterView.State.SUCCESS && !mRequestInFlight) {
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
        // The counter is left as it is when the request is sent, and a successful response
        // overwrites it with event.page.
        loadData(mCurrentPage + 1);
    }

    private void loadData(int page) {
        // Nothing is queued without a login or a stored user, and the flag is then left unchanged.
        if (preferenceStore.isLoggedIn()) {
            User u = preferenceStore.getUser();
            if (u != null) {
                GetMyCollectionJob getMyJob = new GetMyCollectionJob(u.id);
                getMyJob.setPage(page);

                mRequestInFlight = true;
                jobManager.addJobInBackground(getMyJob);
            }
        }
    }

    public void onEventMainThread(DoCancelStoreEvent event) {
        // Only cancels tagged with StoreDetailActivity's simple name are handled, compared without
        // case. A failed cancel shows a toast and keeps the list as it is.
        if (StoreDetailActivity.class.getSimpleName().equalsIgnoreCase(event.activityName)) {
            if (event.state == 1) {
                loadFirstPage();
            } else {
                Toast.makeText(this, "取消收藏失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void onEventMainThread(GetMyCollectionEvent event) {
        mRequestInFlight = false;
        if (event.state == 1) {
            mLoadingFooter.setState(LoadingFooterView.State.SUCCESS);
            // The counter takes the page from the reply, so a page-3 reply sets it to 3 and the
            // next scroll asks for 4.
            mCurrentPage = event.page;

            if (event.page == 1)
                mAdapter.setData(event.datas);
            else
                mAdapter.appendData(event.datas);
            if (!event.hasNextPage) {
                mLoadingFooter.setState(LoadingFooterView.State.END);
            }
        }
    }

}
