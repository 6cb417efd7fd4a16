/*
 * Lists explore content of one type, taken from the extra_type argument, with pull-to-refresh and
 * paging on scroll. loadPage queues a GetExploreDataJob tagged for this fragment, and the
 * ClothDetailItemsResponse handler accepts only responses whose message equals that tag plus the
 * type, so instances of other types ignore them. The footer state set here is what the load-more
 * listener and the footer retry click work from. Other bus events change favorite and click
 * details of items already in the adapter instead of reloading.
 */
package com.bramerix.customer.ui.demand;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bramerix.customer.R;
import com.bramerix.customer.jobs.GetExploreDataJob;
import com.bramerix.customer.model.ClothDetailItemsResponse;
import com.bramerix.customer.model.ImageResponse;
import com.bramerix.customer.model.SummaryResponse;
import com.bramerix.customer.model.TimedTextResponse;
import com.bramerix.customer.model.TokenResponse;
import com.bramerix.customer.model.UrlResponse;
import com.bramerix.customer.ui.adapter.ExploreAdapter;
import com.bramerix.customer.ui.base.BaseActionFragment;
import com.bramerix.customer.ui.scroll.PicassoScrollListener;
import com.bramerix.customer.views.LoadingFooterView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class ExploreFragment2 extends BaseActionFragment {
    private ListView listView;
    private PtrClassicFrameLayout pullToRefresh;
    private View emptyView;
    private TextView emptyText;
    LoadingFooterView footerView;
    private ExploreAdapter adapter;
    /**
     * Page counter advanced by loadNextPage before each request; the response handler never writes
     * it.
     */
    int page = 1;

    final void loadFirstPage() {
        // Hides a leftover empty view before reloading so it does not cover fresh results.
        emptyView.setVisibility(View.GONE);
        loadPage(1);
    }

    final void loadNextPage() {
        loadPage(++page);
    }

    private String getType() {
        return getArguments() == null ? null : getArguments().getString("extra_type");
    }

    void loadPage(int aPage) {
        String type = getType();
        // Without a type nothing is requested and the footer is left as it was.
        if (!TextUtils.isEmpty(type)) {
            footerView.setState(LoadingFooterView.State.LOADING);
            // The footer stays hidden while the page field is 1, so the first load shows no
            // loading row under the list.
            if (page == 1) {
                footerView.getRootView().setVisibility(View.GONE);
            }
            GetExploreDataJob job = new GetExploreDataJob();
            job.setTag("ExploreFragment");
            job.setType(type);
            job.setPage(aPage);
            jobManager.addJobInBackground(job);
        }
    }

    private void showEmptyText(int total) {
        emptyView.setVisibility(View.VISIBLE);
        String type = getType();
        // Only the favorite type gets a message: total 0 and total 1 pick two different texts, and
        // any other total keeps the text already there.
        if (TextUtils.equals(type, "favorite")) {
            if (total == 0) {
                emptyText.setText("你还没有收藏店铺哦");
            } else if (total == 1) {
                emptyText.setText("你收藏的店铺近期没有上新品哦");
            }
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(
                R.layout.fragment_explore,
                container,
                false
        );
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        emptyView = findContentView(R.id.empty_view);
        emptyText = (TextView) findContentView(R.id.empty_text);
        footerView = new LoadingFooterView(getActivity());
        // Tapping the footer goes to RetryClickListener, the path used after a later page fails.
        footerView.getRootView().setOnClickListener(new RetryClickListener(this));

        adapter = new ExploreAdapter(getActivity());
        listView = (ListView) findContentView(R.id.list);
        listView.addFooterView(footerView.getRootView());
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new PicassoScrollListener(getActivity(), new LoadMoreScrollListener3(this)));

        pullToRefresh = (PtrClassicFrameLayout) findContentView(R.id.pull_to_refresh);
        pullToRefresh.setKeepHeaderWhenRefresh(true);
        pullToRefresh.setLastUpdateTimeRelateObject(this);
        pullToRefresh.setEnabledNextPtrAtOnce(true);
        pullToRefresh.setPtrHandler(new RefreshHandler3(this));

        registerEventBus();

        loadFirstPage();
    }

    public void onEventMainThread(TimedTextResponse event) {
        if (event.code == 1) {
            adapter.incrementClicks(event.text);
        }
    }

    public void onEventMainThread(UrlResponse event) {
        if (event.code == 1) {
            adapter.markUnfavorited(event.url);
        }
    }

    public void onEventMainThread(ImageResponse event) {
        if (event.code == 1) {
            adapter.markUserUnfavorited(event.image);
        }
    }

    public void onEventMainThread(SummaryResponse event) {
        if (event.code == 1) {
            adapter.markFavorited(event.summary);
        }
    }

    public void onEventMainThread(TokenResponse event) {
        if (event.code == 1) {
            adapter.markUserFavorited(event.token);
        }
    }

    public void onEventMainThread(ClothDetailItemsResponse event) {
        // Matching on the tag plus type ensures a response belongs to this fragment's type before
        // any view is changed.
        if (TextUtils.equals(event.message, "ExploreFragment" + getType())) {
            // Status views and the pull-to-refresh spinner are cleared for every matching
            // response, success or failure.
            hideStatusViews();
            pullToRefresh.refreshComplete();
            if (event.code == 1) {
                if (event.page == 1) {
                    // An empty first page shows the empty text chosen from event.total and leaves
                    // the adapter's earlier contents untouched.
                    if (event.clothDetails == null || event.clothDetails.size() <= 0) {
                        showEmptyText(event.total);
                    } else {
                        adapter.setClothDetails(event.clothDetails);
                        footerView.getRootView().setVisibility(View.VISIBLE);
                    }
                } else {
                    adapter.appendClothDetails(event.clothDetails);
                }

                // SUCCESS first, then END when hasMore is false; the END branch does not change
                // the footer's visibility.
                footerView.setState(LoadingFooterView.State.SUCCESS);
                if (!event.hasMore) {
                    footerView.setState(LoadingFooterView.State.END);
                } else {
                    footerView.getRootView().setVisibility(View.VISIBLE);
                }
            } else if (event.code == 2) {
                Log.d("Bramerix", "event.state == BaseEvent.STATE_FAILED; page=" + event.page);
                if (event.page <= 1) {
                    showNetworkError(new ReloadClickListener(this));
                } else {
                    footerView.setState(LoadingFooterView.State.ERROR);
                }
            }
        }
    }
}
