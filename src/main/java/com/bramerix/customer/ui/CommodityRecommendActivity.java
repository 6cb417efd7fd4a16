/*
 * Shows a two-column grid of commodities recommended for the object id passed in extra_id, with
 * pull-to-refresh and a footer that loads more. Every load is a GetRecommendCommodityJob tagged
 * with the class name. The CommodityEvent handler accepts only that tag, replaces the list for
 * page 1 or appends for later pages, then sets the footer state. The page field holds the last
 * page that arrived, and loadNextPage asks for the one after it.
 */
package com.bramerix.customer.ui;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.bramerix.customer.R;
import com.bramerix.customer.event.CommodityEvent;
import com.bramerix.customer.jobs.GetRecommendCommodityJob;
import com.bramerix.customer.pojo.Commodity;
import com.bramerix.customer.ui.adapter.CommodityAdapter;
import com.bramerix.customer.ui.base.LoginSyncActivity;
import com.bramerix.customer.utils.DensityUtils;
import com.bramerix.customer.utils.NetworkUtils;
import com.bramerix.customer.views.LoadingFooterView;
import com.bramerix.customer.views.LoadingFooterView.State;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.List;

public class CommodityRecommendActivity extends LoginSyncActivity {
    /**
     * Shared by the job tag and the adapter tag; events whose activityName differs are ignored.
     */
    final static String activityTag = CommodityRecommendActivity.class.getName();

    private String recommendObjectId;

    CommodityAdapter adapter;
    private PtrClassicFrameLayout refreshLayout;
    LoadingFooterView footerView;

    /**
     * Span count handed to the GridLayoutManager.
     */
    static final int COLUMNS = 2;
    /**
     * Overwritten from every successful result event with the page number that event carries.
     */
    int page = 1;

    /**
     * One listener is reused for the offline error view and the failed-first-page error view.
     */
    private final View.OnClickListener retryListener = new RetryRecommendListener(this);

    /**
     * pageNumber is the page number to request. Results come back tagged with activityTag. When
     * offline, the refresh indicator is still released so it does not spin forever.
     */
    private void loadPage(int pageNumber) {
        if (!NetworkUtils.isNetworkAvailable()) {
            showNetworkError(retryListener);
            refreshLayout.refreshComplete();
        } else {
            // The footer switches to loading for page 1 requests too, not just for appended pages.
            footerView.setState(State.LOADING);
            GetRecommendCommodityJob getRecommendCommodityJob = new GetRecommendCommodityJob();
            getRecommendCommodityJob.setPage(pageNumber);
            getRecommendCommodityJob.setActivityName(activityTag);
            getRecommendCommodityJob.setObjectId(recommendObjectId);
            jobManager.addJobInBackground(getRecommendCommodityJob);
        }
    }

    final void refresh() {
        loadPage(1);
    }


    /**
     * Requests the page after the current one. The result event then sets page from its own page
     * number.
     */
    final void loadNextPage() {
        // For example, after page 3 has arrived, page is 3 and this asks for 4. A failed request
        // leaves page at 3, so retrying asks for 4 again.
        loadPage(page + 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_recommend);
        int spacing = DensityUtils.dp2px(this, 10);

        // Null when the extra is absent; the value is passed to every job unchanged.
        recommendObjectId = getIntent().getStringExtra("extra_id");
        if (getIntent().hasExtra("extra_title")) {
            String title = getIntent().getStringExtra("extra_title");
            getActionBarHelper().setTitleText(title);
        }

        footerView = new LoadingFooterView(getActivityContext());
        footerView.getRootView().setOnClickListener(new FooterRetryClickListener(this));

        adapter = new CommodityAdapter(this);
        adapter.setTag(activityTag);
        adapter.setFooterView(footerView.getRootView());

        final RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycleView);

        final GridLayoutManager layoutManager = new GridLayoutManager(this, COLUMNS);
        layoutManager.setSpanSizeLookup(new SpanSizeLookup(this));

        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addItemDecoration(new SpacingDecoration(this, spacing));
        recyclerView.addOnScrollListener(new ScrollListener(this));
        recyclerView.setAdapter(adapter);
        adapter.setLoadMoreListener(new LoadMoreListener(this));

        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.pull_to_refresh);
        refreshLayout.setLastUpdateTimeRelateObject(this);
        refreshLayout.setKeepHeaderWhenRefresh(true);
        refreshLayout.setPtrHandler(new RefreshHandler(this));

        // The default loading view stays up until the first matching event calls hideStatusViews.
        showDefaultLoading();
        refresh();
    }


    /**
     * Each matching event clears the status views and ends the refresh animation before the status
     * is read, so both success and failure release the pull-to-refresh header.
     */
    public void onEventMainThread(CommodityEvent ev) {
        if (TextUtils.equals(ev.activityName, activityTag)) {
            hideStatusViews();
            refreshLayout.refreshComplete();

            switch (ev.status) {
                case 1:
                    page = ev.page;
                    List<Commodity> data = ev.list;
                    // A null or empty first page leaves the existing list in place instead of
                    // clearing it.
                    if (ev.page == 1) { // 新数据
                        if (data != null && data.size() != 0) {
                            adapter.setData(data);
                        }
                    } else {// 追加数据
                        adapter.addData(data);
                    }

                    // SUCCESS is set first and then overridden by END when hasMore is false, so
                    // the last page ends in END.
                    footerView.setState(LoadingFooterView.State.SUCCESS);
                    if (!ev.hasMore) {
                        footerView.setState(LoadingFooterView.State.END);
                    }
                    break;
                case 2:
                    // A failed first page replaces the screen with the error view, while a failed
                    // later page only marks the footer and keeps loaded items visible.
                    if (ev.page == 1) { // 第一页
                        showNetworkError(retryListener);
                    } else {
                        footerView.setState(LoadingFooterView.State.ERROR);
                    }
                    break;
            }
        }
    }
}
