/*
 * Shows a paged grid of products from a shop search and drives its loading. loadPage builds a
 * ShopProductsSearchJob and queues it on jobManager; the job carries the shop id argument, the
 * flattened filter tag ids, the cursor, an image file and keywords. The matching
 * ClothDetailCursorResponse arrives in onEventMainThread, which clears the loading flag, stores
 * the returned page and cursor, fills or appends to the adapter and sets the footer state. The
 * listener classes share that footer state: scrolling loads the next page only in SUCCESS, and a
 * footer tap retries only in ERROR. onActivityResult replaces the search inputs and restarts at
 * page 1.
 */
package com.bramerix.customer.ui.demand;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bramerix.customer.R;
import com.bramerix.customer.jobs.ShopProductsSearchJob;
import com.bramerix.customer.model.ClothDetailCursorResponse;
import com.bramerix.customer.pojo.Tag;
import com.bramerix.customer.ui.adapter.ClothGridAdapter;
import com.bramerix.customer.ui.base.BaseActionFragment;
import com.bramerix.customer.ui.scroll.PicassoScrollListener;
import com.bramerix.customer.views.LoadingFooterView;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class ShopProductSearchFragment extends BaseActionFragment {

    private static final String EXTRA_SHOP_ID = "extra_shop_id";
    private static final String EXTRA_FILTER_TAGS = "extra_filter_tags";
    private static final String EXTRA_FILE = "extra_file";
    private static final String EXTRA_KEYWORDS = "extra_keywords";

    private GridViewWithHeaderAndFooter gridView;
    private ClothGridAdapter adapter;
    private View emptyView;

    /**
     * Keeps requests from overlapping: loadPage sets it and only a response meant for this
     * fragment clears it, so any loadPage call in between is ignored.
     */
    private AtomicBoolean loading = new AtomicBoolean(false);

    LoadingFooterView footerView;

    /**
     * Current page; loadNextPage pre-increments it, and onEventMainThread overwrites it with the
     * page the response reports.
     */
    int page = 1;

    private ArrayList<Tag> filterTags;

//    查询的识别背后的链接, 该链接用于分页
    String imageUrl;

    /**
     * Image file sent with each job; it comes from the extra_file argument or from the result of
     * request 1025.
     */
    File searchFile;

    String keywords;

    /**
     * Starts over at page 1 with the default loading view shown and the empty view hidden;
     * loadPage ignores it while a request is still running.
     */
    final void reload() {
        showDefaultLoading();
        emptyView.setVisibility(View.GONE);
        loadPage(1);
    }

    final void loadNextPage() {
        loadPage(++page);
    }

    /**
     * Flattens only the first filter tag. It takes that tag's first child, then joins the ids of
     * the children of each of that child's children with commas; if the first child has no
     * children, its own id is used. The trailing comma is cut off, so ids a and b give "a,b", and
     * with no filters the result is the empty string.
     */
    private String buildFilterTagIds() {
        ArrayList<Tag> list = filterTags;
        String tagIds = "";
        if (list != null && list.size() > 0) {
            StringBuilder builder = new StringBuilder();
            Tag tag = list.get(0);
            if (tag.value != null && tag.value.size() > 0) {
                Tag valueColl = tag.value.get(0);
                if (valueColl.value != null && valueColl.value.size() > 0) {
                    for (Tag type : valueColl.value) {
                        if (type.value != null){
                            for (Tag child : type.value) {
                                builder.append(child.id).append(",");
                            }
                        }
                    }
                } else {
                    builder.append(valueColl.id).append(",");
                }
            }
            if (builder.length() > 0){
                tagIds = builder.substring(0, builder.length() - 1);
            }
        }
        return tagIds;
    }

    private String getKeywordsArgument() {
        return getArguments() != null?getArguments().getString(EXTRA_KEYWORDS):null;
    }

    private String getShopIdArgument() {
        return getArguments() != null?getArguments().getString(EXTRA_SHOP_ID):null;
    }

    private File getSearchFileArgument() {
        if (getArguments() != null) {
            String path = getArguments().getString(EXTRA_FILE);
            if (!TextUtils.isEmpty(path)) {
                return new File(path);
            }
        }
        return null;
    }

    private ArrayList<Tag> getFilterTagsArgument() {
        return getArguments() != null?getArguments().<Tag>getParcelableArrayList(EXTRA_FILTER_TAGS):null;
    }

    /**
     * While a request is in flight this does nothing. Otherwise it marks loading, puts the footer
     * in LOADING and queues a job with all current search inputs. The class name goes in as the
     * activity name so that onEventMainThread can pick out its own responses.
     */
    void loadPage(int page) {
        if (!loading.get()) {
            loading.set(true);
            footerView.setState(LoadingFooterView.State.LOADING);

            ShopProductsSearchJob job = new ShopProductsSearchJob();
            job.setActivityName(getClass().getName());
            job.setPage(page);
            job.setUserId(getShopIdArgument());
            job.setFilterTags(buildFilterTagIds());
            job.setImageUrl(imageUrl);
            job.setSearchFile(searchFile);
            job.setKeywords(keywords);

            jobManager.addJobInBackground(job);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each accepted result clears imageUrl, since that cursor came from the previous query,
        // then reloads from page 1; a RESULT_OK without data is ignored.
        if (requestCode == 771) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    imageUrl = null;
                    filterTags = data.getParcelableArrayListExtra("extra_filter_result");
                    reload();
                }
            }
        } else if (requestCode == 1025) {
            // The 1025 and 1024 branches also drop the filter tags, so buildFilterTagIds sends
            // nothing for the new file or keyword search; the 771 branch replaces the filters
            // instead.
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    if (filterTags != null) {
                        filterTags.clear();
                        filterTags = null;
                    }

                    imageUrl = null;
                    searchFile = new File(data.getStringExtra("extra_file"));
                    reload();
                }
            }
        } else if (requestCode == 1024) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    if (filterTags != null) {
                        filterTags.clear();
                        filterTags = null;
                    }

                    imageUrl = null;
                    keywords = data.getStringExtra("extra_keywords");
                    reload();
                }
            }
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_result_grid, container, false);
    }

    /**
     * Builds the grid with the loading footer attached and wires the click and scroll listeners.
     * It then reads the initial filter tags, file and keywords from the arguments before calling
     * reload, so the first job carries them.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        emptyView = findContentView(R.id.empty_view);
        emptyView.setVisibility(View.GONE);

        footerView = new LoadingFooterView(getActivity());
        footerView.getRootView().setOnClickListener(new ProductFooterRetryListener(this));

        gridView = (GridViewWithHeaderAndFooter) findContentView(R.id.grid);
        gridView.addFooterView(footerView.getRootView());

        adapter = new ClothGridAdapter(getActivity());
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new ShopProductItemClickListener(this));
        gridView.setOnScrollListener(new PicassoScrollListener(getActivity(), new ProductScrollListener(this)));

        filterTags = getFilterTagsArgument();
        searchFile = getSearchFileArgument();
        keywords = getKeywordsArgument();

        reload();
    }

    /**
     * Ignores responses whose message does not equal this class name, compared without case. Code
     * 1 is handled as data: page 1 replaces the grid contents or shows the empty view, and later
     * pages append. Codes 2 and 10 put the footer in ERROR and, on page 1, also show a network
     * error view whose listener reloads. Any other code only clears the loading flag and the
     * status views.
     */
    public void onEventMainThread(ClothDetailCursorResponse event) {
        if (getClass().getName().equalsIgnoreCase(event.message)) {
            loading.set(false);
            page = event.page;
            hideStatusViews();

            switch (event.code) {
                case 1:
                    // Keeps the server's cursor so that the next loadPage sends it with the
                    // request.
                    imageUrl = event.cursor;
                    if(event.page == 1){
                        if(event.clothDetails==null||event.clothDetails.size()<=0){
                            adapter.clear();
                            emptyView.setVisibility(View.VISIBLE);
                        }else{
                            emptyView.setVisibility(View.GONE);
                            adapter.setClothes(event.clothDetails);
                        }
                    }else{
                        adapter.addClothes(event.clothDetails);
                    }
                    // SUCCESS is set first so the footer leaves LOADING, then it is replaced by
                    // END when no more pages exist, which stops the scroll listener from asking
                    // again.
                    footerView.setState(LoadingFooterView.State.SUCCESS);
                    if (!event.hasMore) {
                        footerView.setState(LoadingFooterView.State.END);
                    }else{
                        footerView.getRootView().setVisibility(View.VISIBLE);
                    }
                    break;

                case 2:
                    if (event.page == 1) {
                        showNetworkError(new ProductReloadListener(this));
                    }
                    footerView.setState(LoadingFooterView.State.ERROR);
                    break;

                case 10:
                    if (event.page == 1) {
                        showNetworkError(new ProductRetryListener(this));
                    }
                    footerView.setState(LoadingFooterView.State.ERROR);
                    break;
            }
        }
    }
}
