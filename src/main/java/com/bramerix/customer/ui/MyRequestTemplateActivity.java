/*
 * Shows the logged-in user's request templates page by page, loaded with GetReqTemplateJob. A
 * LoadingFooterView under the list tracks the state: LOADING while a job runs, SUCCESS or END
 * after data arrives, and ERROR on failure. Scrolling to the end in SUCCESS loads the next page.
 * Tapping a row opens RequestDetailActivity with the row serialized to JSON.
 */
package com.bramerix.customer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.bramerix.customer.R;
import com.bramerix.customer.events.GetReqTemplateEvent;
import com.bramerix.customer.jobs.GetReqTemplateJob;
import com.bramerix.customer.pojo.ClothUser;
import com.bramerix.customer.pojo.User;
import com.bramerix.customer.ui.adapter.MyRequestAdapter;
import com.bramerix.customer.ui.base.LoginSyncActivity;
import com.bramerix.customer.views.LoadingFooterView;

public class MyRequestTemplateActivity extends LoginSyncActivity {

    private ListView mListView;
    private MyRequestAdapter mAdapter;

    /**
     * Stays 0 until the first successful event sets it to the returned page.
     */
    private int mCurrentPage;
    private LoadingFooterView mLoadingFooter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_request);

        mListView = (ListView) findViewById(R.id.list);

        mLoadingFooter = new LoadingFooterView(this);
        mAdapter = new MyRequestAdapter(this);
        // The footer is added before setAdapter, which older ListView versions require.
        mListView.addFooterView(mLoadingFooter.getRootView());
        mListView.setAdapter(mAdapter);
        // A failed page leaves the footer in ERROR; tapping it asks for that page again.
        mLoadingFooter.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLoadingFooter.getState() == LoadingFooterView.State.ERROR) {
                    loadNextPage();
                }
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ClothUser detail = (ClothUser) parent.getAdapter().getItem(position);
                if (detail != null) {
                    Intent intent = new Intent(MyRequestTemplateActivity.this, RequestDetailActivity.class);
                    // The item is passed as a Gson JSON string rather than a parcelable.
                    intent.putExtra("cloth_data", new Gson().toJson(detail));
                    startActivity(intent);
                }
            }
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (view.getAdapter().getCount() > 0) {
                    // Fires when the last row is visible, e.g. first 20 + visible 5 >= total 25.
                    // Requiring SUCCESS stops a second request while one is LOADING and stops all
                    // requests after END.
                    if (firstVisibleItem + visibleItemCount >= totalItemCount && totalItemCount != 0)
                        if (mLoadingFooter.getState() == LoadingFooterView.State.SUCCESS) {
                            loadNextPage();
                        }
                }
            }
        });

        loadFirstData();
    }

    private void loadFirstData() {
        loadData(1);
    }

    private void loadNextPage() {
        // Page 1 leads to a request for 2. The response's page then overwrites
        // mCurrentPage.
        loadData(mCurrentPage + 1);
    }

    private void loadData(int page) {
        // When no user is logged in, nothing is queued and the footer state is left unchanged.
        if (preferenceStore.isLogin()) {
            User user = preferenceStore.getUser();
            if (user != null) {
                // LOADING is set before queuing, so further scroll callbacks do not queue the same
                // page again.
                mLoadingFooter.setState(LoadingFooterView.State.LOADING);
                GetReqTemplateJob job = new GetReqTemplateJob(this, user.id);
                job.setPage(page);
                jobManager.addJobInBackground(job);
            }
        }
    }

    public void onEventMainThread(GetReqTemplateEvent event) {
        if (event.state == 1) {
            mCurrentPage = event.page;
            // The toast is shown for any empty page, not only the first.
            if (event.datas.size() == 0) {
                Toast.makeText(this, "暂无索版", Toast.LENGTH_SHORT).show();
            }
            // Page 1 replaces the list; later pages are appended.
            if (event.page == 1) {
                mAdapter.setData(event.datas);
            } else {
                mAdapter.appendData(event.datas);
            }

            mLoadingFooter.setState(LoadingFooterView.State.SUCCESS);
            if (!event.hasNextPage) {
                mLoadingFooter.setState(LoadingFooterView.State.END);
            }
        } else {
            // mCurrentPage still holds the last successful page, so a retry from the footer asks
            // for the page that failed.
            mLoadingFooter.setState(LoadingFooterView.State.ERROR);
        }
    }


}
