/*
 * Shows a paged, pull-to-refresh list of demands. onActivityCreated wires the views and helper
 * listeners, then starts an initial load. refresh and loadNextPage both go through loadDemands,
 * which starts a RequestClothPageTask tagged with this class's simple name. Results come back
 * through onEventMainThread(RequestClothListResponse), which matches that tag and clears the
 * loading flag. Page 1 replaces the list and caches it; later pages are appended. The loading flag
 * keeps only one page request outstanding, and lastId carries the last item's cursor into the next
 * request.
 */
package com.bramerix.customer.ui.demand;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.bramerix.customer.R;
import com.bramerix.customer.db.ApiCacheKeeper;
import com.bramerix.customer.cache.ApiCache;
import com.bramerix.customer.model.ClothPairDemandResponse;
import com.bramerix.customer.model.RequestClothGroupResponse;
import com.bramerix.customer.model.RequestClothListResponse;
import com.bramerix.customer.model.ResetResponse;
import com.bramerix.customer.model.TitleCountResponse;
import com.bramerix.customer.pojo.RequestCloth;
import com.bramerix.customer.task.LegacyDemandTask;
import com.bramerix.customer.task.RequestClothPageTask;
import com.bramerix.customer.ui.CommonFilterActivity;
import com.bramerix.customer.ui.adapter.ClothPairAdapter;
import com.bramerix.customer.ui.base.BaseActionFragment;
import com.bramerix.customer.ui.scroll.PicassoScrollListener;
import com.bramerix.customer.views.LoadingFooterView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class AllDemandFragment extends BaseActionFragment {
    ListView listView;
    /**
     * Set just before a page task starts and cleared only by a list response whose message matches
     * this class's simple name.
     */
    private AtomicBoolean loading = new AtomicBoolean(false);
    /**
     * Overwritten by every matching response's page, and advanced before the call in loadNextPage.
     */
    int page = 1;
    /**
     * Cursor sent with each page request. It is reset to 0 by refresh and read back from the
     * adapter's last item after each successful response.
     */
    long lastId = 0;

    PtrClassicFrameLayout refreshLayout;
    private TextView searchButton;
    private ImageButton goHomeButton;
    private View emptyView;

    ClothPairAdapter demandAdapter;

    LoadingFooterView footerView;
    ApiCacheKeeper cache;

    private void loadData() {
        new AllDemandLoadTask(this).execute();
    }

    final void delayedLoad() {
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, such as the main thread.
        new Handler().postDelayed(new ScrollToTopRunnable(this), 1000);
    }

    final void openFilter() {
        Intent intent = new Intent(getActivity(), CommonFilterActivity.class);
        intent.putExtra("extra_ref", getClass().getName());
        startActivity(intent);
    }

    final void refresh() {
        // Only the cursor is reset here. The page field is left as is until the page-1 response
        // overwrites it.
        lastId = 0;
        loadDemands(1);
    }

    final void loadNextPage() {
        Log.d("ShopApp", "loadNextPage");
        // The pre-increment changes the field before the call, so page 1 requests 2. If
        // loadDemands skips because a request is in flight, page has still advanced, until the
        // next response overwrites it.
        loadDemands(++page);
    }

    /**
     * The parameter shadows the page field. The field changes only when the response arrives. The
     * go-home button shows from page 2 on.
     */
    void loadDemands(int page) {
        emptyView.setVisibility(View.GONE);
        if (page >= 2) {
            goHomeButton.setVisibility(View.VISIBLE);
        } else {
            goHomeButton.setVisibility(View.GONE);
        }
        // While a request is outstanding, this call does nothing and issues no second request.
        if (!loading.get()) {
            loading.set(true);
            footerView.setState(LoadingFooterView.State.LOADING);
            RequestClothPageTask task = new RequestClothPageTask();
            task.setRequireNetwork(true);
            task.setCursor(lastId);
            task.setPage(page);
            // This tag returns as response.message, which the list handler compares to pick out
            // this fragment's results.
            task.setTag(getClass().getSimpleName());
            task.execute();
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_all_demand_grid, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        cache = new ApiCacheKeeper(getActivity());
        findContentView(R.id.search_area).setOnClickListener(new DemandSearchEntryListener(this));
        searchButton = (TextView) findContentView(R.id.search_btn);
        searchButton.setOnClickListener(new FilterClickListener(this));
        footerView = new LoadingFooterView(getActivity());
        footerView.getRootView().setOnClickListener(new PagedFooterRetryListener(this));
        goHomeButton = (ImageButton) findContentView(R.id.go_home);
        goHomeButton.setOnClickListener(new ScrollToTopListener(this));
        emptyView = findContentView(R.id.empty_view);
        listView = (ListView) findContentView(R.id.list);
        // Before Android 4.4, a ListView footer had to be added before setAdapter, so this order
        // must be kept.
        listView.addFooterView(footerView.getRootView());
        demandAdapter = new ClothPairAdapter(getActivity());
        listView.setAdapter(demandAdapter);
        listView.setOnScrollListener(new PicassoScrollListener(getActivity(), new AllDemandScrollListener(this)));
        refreshLayout = (PtrClassicFrameLayout) findContentView(R.id.pull_to_refresh);
        refreshLayout.setLastUpdateTimeRelateObject(this);
        refreshLayout.setKeepHeaderWhenRefresh(true);
        refreshLayout.setInterceptEventWhileWorking(true);
        refreshLayout.setEnabledNextPtrAtOnce(false);
        refreshLayout.setPtrHandler(new AllDemandRefreshHandler(this));
        loadData();
    }

    public void onEventMainThread(RequestClothListResponse response) {
        // The comparison ignores case. Responses with other tags leave both the loading flag and
        // the list untouched.
        if (getClass().getSimpleName().equalsIgnoreCase(response.message)) {
            loading.set(false);
            refreshLayout.refreshComplete();
            page = response.page;
            switch (response.code) {
                case 1:
                    // For page 1, a non-empty list replaces the adapter contents, is stored as
                    // JSON under "job_all_demands" with the current time, and is handed to
                    // LegacyDemandTask. An empty or null list clears the adapter and shows the
                    // empty view.
                    if (response.page == 1) {
                        if (response.requestClothes != null && response.requestClothes.size() > 0) {
                            emptyView.setVisibility(View.GONE);
                            demandAdapter.setCloths(response.requestClothes);
                            ApiCache apiCache = new ApiCache();
                            apiCache.jobName = "job_all_demands";
                            apiCache.date = System.currentTimeMillis();
                            Gson gson = new Gson();
                            apiCache.response = gson.toJson(response.requestClothes);
                            cache.save(apiCache);
                            // The items are copied into a new ArrayList for LegacyDemandTask, so
                            // the task does not hold the response's own list.
                            ArrayList<RequestCloth> list = new ArrayList<>();
                            for (RequestCloth requestCloth : response.requestClothes) {
                                list.add(requestCloth);
                            }
                            new LegacyDemandTask(getActivity(), list).execute();
                        } else {
                            demandAdapter.clearPairs();
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        demandAdapter.appendCloths(response.requestClothes);
                    }
                    // The next request continues from the last item now in the adapter, whether
                    // this response replaced the list or appended to it.
                    lastId = demandAdapter.getLastId();
                    footerView.setState(LoadingFooterView.State.SUCCESS);
                    // END replaces the SUCCESS state just set when the server reports no more
                    // pages.
                    if (!response.hasMore) {
                        footerView.setState(LoadingFooterView.State.END);
                    } else {
                        footerView.getRootView().setVisibility(View.VISIBLE);
                    }
                    break;
                // Codes 2 and 10 both show the footer error. Because loading is already cleared, a
                // later loadDemands call can retry. Any other code leaves the footer in the
                // LOADING state set by loadDemands.
                case 2:
                    footerView.setState(LoadingFooterView.State.ERROR);
                    break;
                case 10:
                    footerView.setState(LoadingFooterView.State.ERROR);
                    break;
            }
        }
    }

    /**
     * This handler and the next two, for RequestClothGroupResponse and TitleCountResponse, reload
     * from page 1 with a fresh cursor whenever the code is 1.
     */
    public void onEventMainThread(ClothPairDemandResponse response) {
        if (response.code == 1) {
            refresh();
        }
    }

    public void onEventMainThread(RequestClothGroupResponse resp) {
        if (resp.code == 1) {
            refresh();
        }
    }

    public void onEventMainThread(TitleCountResponse resp) {
        if (resp.code == 1) {
            refresh();
        }
    }

    public void onEventMainThread(ResetResponse resp) {
        if (getClass().getSimpleName().equals(resp.message)) {
        }
    }
}
