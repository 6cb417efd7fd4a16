/*
 * Shows the signed-in user's collected cloths in a grid, fetched ten per page through background
 * jobs and extended as the user scrolls. loadPage queues a GetProductCollectionsJob, the
 * ClothDetailPageResponse handler fills or extends the adapter and sets the footer state, and
 * ClothScrollListener calls loadNextPage only while that footer reads SUCCESS. The page field is
 * shared: loadNextPage advances it before requesting and each successful response overwrites it
 * with the page it carries. Removal and addition events either drop one cloth by url or reload
 * from page one.
 */
package com.bramerix.customer.ui.demand;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bramerix.customer.R;
import com.bramerix.customer.jobs.GetProductCollectionsJob;
import com.bramerix.customer.model.ClothDetailPageResponse;
import com.bramerix.customer.model.UrlResponse;
import com.bramerix.customer.model.SummaryResponse;
import com.bramerix.customer.pojo.ClothDetail;
import com.bramerix.customer.ui.adapter.ClothCollectionAdapter;
import com.bramerix.customer.ui.base.BaseActionFragment;
import com.bramerix.customer.ui.scroll.PicassoScrollListener;
import com.bramerix.customer.views.LoadingFooterView;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.util.ArrayList;

public class ClothCollectionFragment extends BaseActionFragment {
    private GridViewWithHeaderAndFooter gridView;
    private ClothCollectionAdapter adapter;
    private View emptyView;

    /**
     * Last page requested or received; starts at 1 to match the first load.
     */
    private int page = 1;

    /**
     * Package-visible so ClothScrollListener can read its state as the load-more guard.
     */
    LoadingFooterView footerView;

    private void loadFirstPage() {
        loadPage(1);
    }

    final void loadNextPage() {
        // Pre-increment asks for the page after the current one: with page 1 this stores and
        // requests 2.
        loadPage(++page);
    }

    private void showEmpty() {
        emptyView.setVisibility(View.VISIBLE);
    }

    private void hideEmpty() {
        emptyView.setVisibility(View.GONE);
    }

    private void loadPage(int aPage) {
        // Without a signed-in user nothing is queued and the footer keeps whatever state it had.
        if (preferenceStore.isLoggedIn() && preferenceStore.getUser() != null) {
            GetProductCollectionsJob job = new GetProductCollectionsJob();
            job.setPage(aPage);
            job.setPageSize(10);
            jobManager.addJobInBackground(job);
            footerView.setState(LoadingFooterView.State.LOADING);
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(
                R.layout.fragment_collections_clothes,
                container,
                false
        );
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        footerView = new LoadingFooterView(getActivity());
        emptyView = findContentView(R.id.empty_view);

        gridView = (GridViewWithHeaderAndFooter) findContentView(R.id.grid);
        gridView.addFooterView(footerView.getRootView());
        adapter = new ClothCollectionAdapter(getActivity());
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new ClothItemClickListener2(this));
        gridView.setOnScrollListener(new PicassoScrollListener(getActivity(), new ClothScrollListener(this)));

        loadFirstPage();
    }

    public void onEventMainThread(ClothDetailPageResponse event) {
        // code 1 marks success; any other code only sets the footer to ERROR, which also stops
        // scroll loading until the state changes again.
        if (event.code == 1) {
            page = event.page;
            ArrayList<ClothDetail> clothDetails = event.clothDetails;
            // An empty first page clears the grid and shows the empty view; an empty later page
            // leaves the list as it is.
            if (clothDetails == null || clothDetails.size() <= 0) {
                if (event.page == 1) {
                    adapter.setCloths(new ArrayList<ClothDetail>());
                    showEmpty();
                }
            } else {
                hideEmpty();
                if (event.page == 1) {
                    adapter.setCloths(clothDetails);
                } else {
                    adapter.appendCloths(clothDetails);
                }
            }

            // SUCCESS is set first so that, when hasMore is false, END replaces it and the hidden
            // footer stops further scroll loads.
            footerView.setState(LoadingFooterView.State.SUCCESS);
            if (!event.hasMore) {
                footerView.setState(LoadingFooterView.State.END);
                footerView.getRootView().setVisibility(View.GONE);
            } else {
                footerView.getRootView().setVisibility(View.VISIBLE);
            }
        } else {
            footerView.setState(LoadingFooterView.State.ERROR);
        }
    }

    public void onEventMainThread(UrlResponse event) {
        if (event.code == 1) {
            String url = event.url;
            // A non-empty url removes only that cloth; an empty one reloads everything from page
            // one.
            if (!TextUtils.isEmpty(url)) {
                adapter.removeCloth(url);
            } else {
                loadFirstPage();
            }

            // Checked right away, even when a reload was just queued, so removing the last cloth
            // shows the empty view at once.
            if (adapter.getCount() == 0) {
                showEmpty();
            }
        }
    }

    public void onEventMainThread(SummaryResponse event) {
        // A success reloads page one and hides the empty view before the response arrives.
        if (event.code == 1) {
            hideEmpty();
            loadFirstPage();
        }
    }
}
