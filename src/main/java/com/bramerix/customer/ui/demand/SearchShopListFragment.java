/*
 * Shows a paged list of shops found for a search key, taken either from a list passed in the
 * arguments or from queued SearchSellerListJob requests. loadPage queues a job tagged with the
 * class name and sets the footer to LOADING. The ShopPageResponse handler accepts only responses
 * whose message equals that name, then fills or extends the adapter and sets the footer state.
 * That state drives paging: SearchScrollListener asks for the next page only in SUCCESS, and
 * SearchFooterRetryListener retries only in ERROR. A new key from an activity result clears the
 * list and starts again from page one.
 */
package com.bramerix.customer.ui.demand;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bramerix.customer.R;
import com.bramerix.customer.model.ImageResponse;
import com.bramerix.customer.model.ShopPageResponse;
import com.bramerix.customer.model.TokenResponse;
import com.bramerix.customer.jobs.SearchSellerListJob;
import com.bramerix.customer.pojo.Shop;
import com.bramerix.customer.ui.adapter.ShopListAdapter;
import com.bramerix.customer.ui.base.BaseActionFragment;
import com.bramerix.customer.ui.scroll.PicassoScrollListener;
import com.bramerix.customer.views.LoadingFooterView;

import java.util.ArrayList;

public class SearchShopListFragment extends BaseActionFragment {
    private ShopListAdapter shopAdapter;
    private ListView listView;
    private View emptyView;
    /**
     * The scroll and retry listeners read this state directly to decide whether to load.
     */
    LoadingFooterView footerView;
    /**
     * The last page requested. loadNextPage increments it before loading, so after a failure it
     * still names the failed page for the retry.
     */
    int page = 1;
    private ShopListCallback callback;
    String searchKey;

    /**
     * Starts over from page one with the default loading state shown; hideStatusViews clears it
     * when a matching response arrives.
     */
    void refresh() {
        page = 1;
        showDefaultLoading();
        loadPage(1);
    }

    void loadNextPage() {
        loadPage(++page);
    }

    private String getSearchKey() {
        return getArguments() != null ? getArguments().getString("extra_search_key") : null;
    }

    /**
     * Returns null when there are no arguments or no list under extra_data. A non-null list skips
     * the network load entirely.
     */
    private ArrayList<Shop> getInitialShops() {
        return getArguments() != null ? getArguments().<Shop>getParcelableArrayList("extra_data") : null;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup root, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shop_list, root, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        shopAdapter = new ShopListAdapter(getActivity());

        footerView = new LoadingFooterView(getActivity());
        // The whole footer view is the retry target; the listener ignores taps unless the state is
        // ERROR.
        footerView.getRootView().setOnClickListener(new SearchFooterRetryListener(this));

        listView = (ListView) findContentView(R.id.list);
        // The footer is added before setAdapter, which ListView requires on older Android
        // versions.
        listView.addFooterView(footerView.getRootView());
        listView.setAdapter(shopAdapter);
        listView.setOnScrollListener(new PicassoScrollListener(getActivity(), new SearchScrollListener(this)));

        emptyView = findContentView(R.id.empty_view);

        searchKey = getSearchKey();

        // Shops passed in are shown as a complete result. The footer goes to END so scrolling
        // never requests more, and the host callback, if any, brackets the update.
        if (getInitialShops() != null) {
            if (callback != null) {
                callback.beginUpdate();
            }
            shopAdapter.setShops(getInitialShops());
            footerView.setState(LoadingFooterView.State.END);
            emptyView.setVisibility(View.GONE);
            if (callback != null) {
                callback.endUpdate();
            }
        } else {
            refresh();
        }
    }

    /**
     * Used for first, next and retried pages. The tag lets the response handler pick out this
     * fragment's results, and the empty view is hidden while the request is pending.
     */
    void loadPage(int pageNumber) {
        footerView.setState(LoadingFooterView.State.LOADING);
        emptyView.setVisibility(View.GONE);

        SearchSellerListJob job = new SearchSellerListJob();
        job.setPage(pageNumber);
        job.setSearchKeywords(searchKey);
        job.setTag(getClass().getName());
        jobManager.addJobInBackground(job);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result that carries data for request 1092 replaces the key. The old rows are
        // cleared before the reload so they don't stay listed under the new key.
        if (requestCode == 1092
                && resultCode == Activity.RESULT_OK
                && data != null) {
            searchKey = data.getStringExtra("extra_search_key");
            // The adapter exists only after onActivityCreated, hence the null check.
            if (shopAdapter != null) {
                shopAdapter.clear();
            }
            refresh();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The host need not implement ShopListCallback. A failed cast leaves callback null, and
        // each use checks for that.
        try {
            callback = (ShopListCallback) activity;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    public void onEventMainThread(ShopPageResponse resp) {
        // Responses for other requesters carry a different message and are ignored.
        if (TextUtils.equals(resp.message, getClass().getName())) {
            hideStatusViews();
            // Code 1 is handled as a delivered page and code 2 as a failure. Other codes only hide
            // the status views.
            if (resp.code == 1) {
                if (resp.page == 1) {
                    // An empty first page shows the empty view and returns before the footer is
                    // touched. The footer therefore stays LOADING, and the scroll listener won't
                    // page further.
                    if (resp.shops == null || resp.shops.size() <= 0) {
                        emptyView.setVisibility(View.VISIBLE);
                        return;
                    }
                    shopAdapter.setShops(resp.shops);
                } else {
                    // Later pages append, while page 1 replaces, so a refresh never mixes old and
                    // new rows.
                    shopAdapter.addShops(resp.shops);
                }

                // SUCCESS is set first and is overwritten by END when hasMore is false, leaving
                // END as the final state.
                footerView.setState(LoadingFooterView.State.SUCCESS);
                if (!resp.hasMore) {
                    footerView.setState(LoadingFooterView.State.END);
                }
            } else if (resp.code == 2) {
                // A failed first page has no rows to keep, so showNetworkError is given a
                // ReloadListener that restarts from page one. A failed later page only marks the
                // footer, so the loaded rows stay.
                if (resp.page == 1) {
                    showNetworkError(new ReloadListener(this));
                } else {
                    footerView.setState(LoadingFooterView.State.ERROR);
                }
            }
        }
    }

    /**
     * This handler is not filtered by message: any ImageResponse with code 1 removes the favorite
     * mark for response.image from the adapter.
     */
    public void onEventMainThread(ImageResponse response) {
        if (response.code == 1) {
            shopAdapter.removeFavorite(response.image);
        }
    }

    /**
     * This handler is not filtered by message either: any TokenResponse with code 1 adds a
     * favorite mark for response.token.
     */
    public void onEventMainThread(TokenResponse response) {
        if (response.code == 1) {
            shopAdapter.addFavorite(response.token);
        }
    }
}
