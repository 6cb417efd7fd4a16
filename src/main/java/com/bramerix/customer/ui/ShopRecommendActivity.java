/*
 * Lists recommended sellers below a search header; ShopSearchHeaderListener handles the header's
 * search button. Loading queues a GetRecommendSellerListJob on the inherited jobManager, built
 * from the "init_data" parcelable list. Results come back as RecommendSellerListEvent on the main
 * thread and fill the TagAdapter. The footer shows the loading progress.
 */
package com.bramerix.customer.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.bramerix.customer.R;
import com.bramerix.customer.event.RecommendSellerListEvent;
import com.bramerix.customer.jobs.GetRecommendSellerListJob;
import com.bramerix.customer.ui.adapter.TagAdapter;
import com.bramerix.customer.ui.base.LoginSyncActivity;
import com.bramerix.customer.views.LoadingFooterView;
import com.bramerix.customer.views.LoadingFooterView.State;

import java.util.ArrayList;

public class ShopRecommendActivity extends LoginSyncActivity {
    private ListView listView;
    private TagAdapter adapter;
    private LoadingFooterView footerView;

    private View loadingView;

    /**
     * The page argument is not passed to the job. Without the "init_data" extra no job is queued,
     * and the footer stays in its loading state.
     */
    private void loadSellers(int page) {
        footerView.setState(State.LOADING);

        if (getIntent().hasExtra("init_data")) {
            ArrayList initDatas = getIntent().getParcelableArrayListExtra("init_data");
            GetRecommendSellerListJob job = new GetRecommendSellerListJob();
            job.setinitDatas(initDatas);
            jobManager.addJob(job);
        }
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.list);
        // The header is added before setAdapter, as is the footer in onCreate, which older Android
        // ListView versions require.
        listView.addHeaderView(createHeaderView());

        loadingView = findViewById(R.id.loading_view);
        loadingView.setVisibility(View.GONE);
    }

    private View createHeaderView() {
        View header = View.inflate(getActivityContext(), R.layout.cmp_shop_search_header, null);
        header.findViewById(R.id.search_button).setOnClickListener(new ShopSearchHeaderListener(this));
        return header;
    }

    private void loadFirstPage() {
        loadSellers(1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_shop_recommend);
        initViews();

        adapter = new TagAdapter(this);

        footerView = new LoadingFooterView(this);
        listView.addFooterView(footerView.getRootView());

        listView.setAdapter(adapter);
        loadFirstPage();
    }

    /**
     * Acts only on status 1 with a non-empty list: page 1 replaces the items and later pages
     * append. The footer goes to SUCCESS, then to END when hasMore is false, and is then removed
     * from the list. An empty or failed event leaves the footer showing LOADING.
     */
    public void onEventMainThread(RecommendSellerListEvent event) {
        if (event.status == 1) {
            if (event.list != null && event.list.size() > 0) {
                if (event.page == 1) {
                    adapter.setItems(event.list);
                } else {
                    adapter.addItems(event.list);
                }

                footerView.setState(State.SUCCESS);

                if (!event.hasMore) {
                    footerView.setState(State.END);
                }

                listView.removeFooterView(footerView.getRootView());
            }
        }
    }
}
