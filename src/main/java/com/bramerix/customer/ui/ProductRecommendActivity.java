/*
 * Shows a two-column, paged list of products recommended for the object id in "extra_id". Each
 * page request is a GetRecommendProductJob tagged with this class name. The matching
 * ClothDetailEvent fills or extends the ProductAdapter and moves the footer between LOADING,
 * SUCCESS, END and ERROR. The footer state gates paging: scrolling near the end or tapping the
 * footer asks for the next page only when no load is running and the list has not ended.
 * Pull-to-refresh and the error retry both restart at page 1.
 */
package com.bramerix.customer.ui;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.bramerix.customer.R;
import com.bramerix.customer.event.ClothDetailEvent;
import com.bramerix.customer.jobs.GetRecommendProductJob;
import com.bramerix.customer.pojo.ClothDetail;
import com.bramerix.customer.ui.adapter.ProductAdapter;
import com.bramerix.customer.ui.base.LoginSyncActivity;
import com.bramerix.customer.utils.DensityUtils;
import com.bramerix.customer.utils.NetworkUtils;
import com.bramerix.customer.views.LoadingFooterView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public class ProductRecommendActivity extends LoginSyncActivity {

    /**
     * Sent with each job and given to the adapter; events carrying any other activity name are
     * ignored.
     */
    static final String className = ProductRecommendActivity.class.getName();

    /**
     * The retry listener always restarts from page 1.
     */
    private PtrClassicFrameLayout refreshLayout;private String objectId;private final View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override public void onClick(View v) {
            loadFirstPage();
        }
    };

    LoadingFooterView footerView;
    ProductAdapter adapter;
    /**
     * Last page asked for or confirmed. loadNextPage pre-increments it, and each matching event
     * overwrites it with the event's page.
     */
    int page = 1;

    /**
     * Offline, the error view replaces the list and the pull-to-refresh header is closed; the
     * footer state is left as it was.
     */
    private void loadPage(int page) {
        if (!NetworkUtils.isNetworkAvailable()) {
            showNetworkError(retryClickListener);
            refreshLayout.refreshComplete();
        } else {
            footerView.setState(LoadingFooterView.State.LOADING);
            GetRecommendProductJob job = new GetRecommendProductJob();
            job.setPage(page);
            job.setActivityName(className);
            job.setObjectId(objectId);
            jobManager.addJob(job);
        }
    }

    final void loadFirstPage() {
        loadPage(1);
    }

    final void loadNextPage() {
        // Increments before requesting, so from page 2 this asks for 3. If page 3 fails, the event
        // handler steps back to 2, so the next attempt asks for 3 again.
        loadPage(++page);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_recommend);
        final int spaceDivider = DensityUtils.dipToPx(this,10);
        objectId = getIntent().getStringExtra("extra_id");
        if(getIntent().hasExtra("extra_title")){
            String title = getIntent().getStringExtra("extra_title");
            getActionBarHelper().setTitleText(title);
        }
        footerView = new LoadingFooterView(getActivityContext());
        // A footer tap loads only when the footer is idle or showing an error; a tap during
        // loading or after the end does nothing.
        footerView.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (footerView.getState() == LoadingFooterView.State.IDEL
                        || footerView.getState() == LoadingFooterView.State.ERROR) {
                    loadNextPage();
                }
            }
        });
        adapter = new ProductAdapter(this);
        adapter.setActivityName(className);
        adapter.addFooterView(footerView.getRootView());
        final RecyclerView recycleView = (RecyclerView) findViewById(R.id.recycleView);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        // Header and footer rows take both columns; products take one each.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override public int getSpanSize(int i) {
                if (adapter != null) {
                    if (adapter.isHeaderView(i) || adapter.isFooterView(i)) {
                        return 2;
                    }
                }
                return 1;
            }
        });
        recycleView.setLayoutManager(layoutManager);
        // Each product gets half of the 10dp gap on both sides, so two neighbours sit a full 10dp
        // apart; header and footer stay flush with the edges.
        recycleView.addItemDecoration(new RecyclerView.ItemDecoration() {
            private int space = spaceDivider/2;

            @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                                 RecyclerView.State state) {
                int position = parent.getChildPosition(view);
                if (adapter != null) {
                    if (adapter.isHeaderView(position) || adapter.isFooterView(position)) {
                        outRect.left = 0;
                        outRect.right = 0;
                    } else {
                        outRect.left = space;
                        outRect.right = space;
                    }
                }
            }
        });
        recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Requests the next page once the last visible position reaches the item before the
            // last one. With 20 products plus a footer (21 items), that happens when position 19
            // is visible. Only the LOADING and END states suppress it.
            @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (footerView == null) {
                    return;
                }
                // 判断是否在加载状态

                int lastVisibleItemPosition =
                        ((GridLayoutManager) recyclerView.getLayoutManager())
                                .findLastVisibleItemPosition();

                if (footerView.getState() == LoadingFooterView.State.LOADING
                        || footerView.getState() == LoadingFooterView.State.END) {
                    return;
                }
                if (lastVisibleItemPosition + 1 >= (recyclerView.getAdapter()
                        .getItemCount() - 1)) {
                    loadNextPage();
                }
            }
        });
        recycleView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ProductAdapter.OnItemClickListener() {
            @Override public void onItemClick(int position, ClothDetail data) {
                Intent intent = new Intent(ProductRecommendActivity.this, ProductDetailActivity.class);
                intent.putExtra("extra_data", data);
                startActivity(intent);
            }
        });

        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.pull_to_refresh);

        // The header stays visible while a refresh runs; both the event handler and the offline
        // path call refreshComplete.
        refreshLayout.setLastUpdateTimeRelateObject(this);
        refreshLayout.setKeepHeaderWhenRefresh(true);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadFirstPage();
            }

            // A pull is allowed only when the list is scrolled to the top.
            @Override public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, recycleView, header);
            }
        });

        // The loading view shows before the first request; hideStatusViews in the event handler
        // clears it.
        showDefaultLoading();
        loadFirstPage();
    }

    /**
     * Every matching event hides the status views, ends the refresh and adopts the event's page
     * number before the status is examined.
     */
    public void onEventMainThread(ClothDetailEvent event) {
        if (!TextUtils.equals(event.activityName, className)) {
            return;
        }
        hideStatusViews();
        refreshLayout.refreshComplete();
        page = event.page;
        switch (event.status) {
            case 1:
                List<ClothDetail> mData = event.list;
                // On page 1, a null or empty list leaves the previous data on screen; later pages
                // are appended as given.
                if (event.page == 1) {
                    if (mData != null && mData.size() != 0) {
                        adapter.setData(mData);
                    }
                } else {
                    adapter.addData(mData);
                }
                // SUCCESS is set first and then overwritten by END when the event reports no more
                // pages, which stops further paging.
                footerView.setState(LoadingFooterView.State.SUCCESS);
                if (!event.hasMore) {
                    footerView.setState(LoadingFooterView.State.END);
                }
                break;
            case 2:
                // A failed first page replaces the list with the retry error. A failed later page
                // rolls page back by one and lets the footer offer a retry.
                if (event.page == 1) {
                    showNetworkError(retryClickListener);
                } else {
                    page = event.page - 1;
                    footerView.setState(LoadingFooterView.State.ERROR);
                }
                break;
            default:
                break;
        }
    }
}
