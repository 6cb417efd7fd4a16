/*
 * Shows a grid of recommended fabrics loaded page by page, 20 per page. onCreate adds a loading
 * footer, sets up the adapter and listeners, then requests page 1; loadNextPage asks for the page
 * after currentPage. Responses come back through onEventMainThread, filtered by this class's
 * simple name. Once the server reports no more pages, the footer is removed.
 */
package com.bramerix.customer.ui;

import android.os.Bundle;

import com.bramerix.customer.R;
import com.bramerix.customer.jobs.GetHotClothListJob;
import com.bramerix.customer.model.ClothDetailFeedResponse;
import com.bramerix.customer.ui.adapter.ClothCollectionAdapter;
import com.bramerix.customer.ui.base.LoginSyncActivity;
import com.bramerix.customer.views.LoadingFooterView;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

public class ClothRecommendActivity extends LoginSyncActivity {
    private ClothCollectionAdapter clothAdapter;
    private GridViewWithHeaderAndFooter clothGrid; //面料列表
    LoadingFooterView footerView;
    /**
     * Last page successfully received; it is set only from a code-1 response, so a failed request
     * is retried with the same page number.
     */
    private int currentPage = 1;

    private void loadPage(int page) {
        GetHotClothListJob job = new GetHotClothListJob(getActivityContext());
        job.setPage(page);
        job.setPageSize(20);
        // Responses whose message does not equal this name, case-insensitively, are ignored by
        // onEventMainThread.
        job.setActivityName(getClass().getSimpleName());

        jobManager.addJobInBackground(job);
    }

    private void loadFirstPage() {
        loadPage(1);
    }

    /**
     * The page after currentPage is requested. Only a successful response's page overwrites currentPage.
     */
    final void loadNextPage() {
        // The footer stays in LOADING until a code 1 or code 2 response resets it.
        footerView.setState(LoadingFooterView.State.LOADING);
        loadPage(currentPage + 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_collections_clothes);

        footerView = new LoadingFooterView(getActivityContext());
        //初始化面料布局
        clothGrid = (GridViewWithHeaderAndFooter) findViewById(R.id.grid);
        clothGrid.addFooterView(footerView.getRootView());
        clothAdapter = new ClothCollectionAdapter(getActivityContext());
        clothGrid.setAdapter(clothAdapter);
        clothGrid.setOnItemClickListener(new ClothRecommendItemClickListener(this));
        clothGrid.setOnScrollListener(new ClothRecommendScrollListener(this));

        loadFirstPage();
    }

    /**
     * Page 1 replaces the adapter contents and later pages append. An empty page changes nothing
     * but the footer state. A failure only resets the footer, so the next scroll asks for the
     * same page again.
     */
    public void onEventMainThread(ClothDetailFeedResponse response) {
        if (getClass().getSimpleName().equalsIgnoreCase(response.message)) {
            if (response.code == 1) {
                footerView.setState(LoadingFooterView.State.SUCCESS);
                // The page is taken from the response, not from the request. After page 3
                // succeeds, the next loadNextPage asks for page 4.
                currentPage = response.page;

                if (response.clothDetails != null && response.clothDetails.size() != 0) {
                    if (response.page == 1) {
                        clothAdapter.setCloths(response.clothDetails);
                    } else {
                        clothAdapter.appendCloths(response.clothDetails);
                    }
                }

                // Checked even for an empty page, so an empty last page still ends paging.
                if (!response.hasMore) {
                    footerView.setState(LoadingFooterView.State.END);
                    clothGrid.removeFooterView(footerView.getRootView());
                }
            } else if (response.code == 2) {
                footerView.setState(LoadingFooterView.State.SUCCESS);
            }
        }
    }
}
