/*
 * Shows a paged grid of demand search results for a keyword and an optional tag filter.
 * onActivityCreated wires up the grid, its footer and its listeners, reads the keywords and filter
 * tags from the arguments, and calls reload. loadPage starts a RequestClothPageTask tagged with
 * this class name. The RequestClothListResponse that comes back on the main thread is matched by
 * that tag; it fills or extends the adapter and sets the footer state. The loading flag allows one
 * page request at a time and is cleared only by a matching response. onActivityResult swaps the
 * filter or keywords and reloads.
 */
package com.bramerix.customer.ui.demand;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bramerix.customer.R;
import com.bramerix.customer.model.RequestClothListResponse;
import com.bramerix.customer.pojo.Tag;
import com.bramerix.customer.task.RequestClothPageTask;
import com.bramerix.customer.ui.adapter.SearchResultAdapter;
import com.bramerix.customer.ui.base.BaseActionFragment;
import com.bramerix.customer.ui.scroll.PicassoScrollListener;
import com.bramerix.customer.views.LoadingFooterView;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 首页需求搜索结果的展示Fragment
 */
public class DemandSearchResultFragment extends BaseActionFragment {


    /**
     * Tag tree from the arguments or from a filter result. Null means no filter, which
     * joinFilterTagIds turns into an empty id string.
     */
    private ArrayList<Tag> filterTags;
    /**
     * Set when a page request starts and cleared only when a matching response arrives, so
     * loadPage ignores calls while a request is pending.
     */
    private AtomicBoolean loading = new AtomicBoolean(false);
    private SearchResultAdapter adapter;
    private View emptyView;
    /**
     * Package-visible so that RetryFooterClickListener can read its state.
     */
    LoadingFooterView footerView;
    /**
     * Holds the page number of the most recent response, since onEventMainThread overwrites it.
     * loadNextPage advances from it, and RetryFooterClickListener re-requests it.
     */
    int page = 1;
    /**
     * Search text sent with every request; null when the arguments carry none.
     */
    String keywords;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_deamnd_result_grid, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        emptyView = findContentView(R.id.empty_view);
        // Stays hidden until a first page comes back with no items.
        emptyView.setVisibility(View.GONE);

        footerView = new LoadingFooterView(getActivity());
        // The footer also works as a retry button, but RetryFooterClickListener acts only while
        // the footer shows ERROR.
        footerView.getRootView().setOnClickListener(new RetryFooterClickListener(this));

        adapter = new SearchResultAdapter(getActivity());
        GridViewWithHeaderAndFooter gridForDemand =
                (GridViewWithHeaderAndFooter) findContentView(R.id.grid);
        gridForDemand.addFooterView(footerView.getRootView());
        gridForDemand.setAdapter(adapter);
        gridForDemand.setOnItemClickListener(new DemandItemClickListener2(this));
        gridForDemand.setOnScrollListener(new PicassoScrollListener(getActivity(), new ScrollLoadListener(this)));

        filterTags = getFilterTagsArg();
        keywords = getKeywordsArg();
        // The arguments must be read before reload, because loadPage sends the keywords and the
        // joined tag ids with the request.
        reload();
    }

    /**
     * Shows the full-screen loading state, hides the empty view and asks for page 1. The page-1
     * response then replaces the adapter's list instead of appending to it.
     */
    final void reload() {
        showDefaultLoading();
        emptyView.setVisibility(View.GONE);
        loadPage(1);
    }

    /**
     * Relies on page holding the last loaded page, as set from each response, so the request goes
     * one page further.
     */
    final void loadNextPage() {
        page++;
        loadPage(page);
    }

    /**
     * 格式化需求过滤Tag的id字符串
     *
     * @return 逗号分隔的标签id字符串
     */
    private String joinFilterTagIds() {
        // Walks only the first category and that category's first cloth type. Example: a cloth
        // type with inner items A (tag ids 3, 5) and B (tag id 7) gives "3,5,7". A cloth type with
        // no inner list gives its own id, such as "12". A null or empty filter gives "".
        String names = "";
        ArrayList<Tag> tagArray = filterTags;
        if (tagArray != null && tagArray.size() > 0) {
            StringBuilder sb = new StringBuilder();
            Tag category = tagArray.get(0);
            // 布料或其它
            if (category.value != null && category.value.size() > 0) {
                Tag clothType = category.value.get(0);
                // 内层
                if (clothType.value != null && clothType.value.size() > 0) {
                    for (Tag item : clothType.value) {
                        // Inner items whose value list is null add nothing.
                        if (item.value != null) {
                            for (Tag tag : item.value) {
                                sb.append(tag.id).append(",");
                            }
                        }
                    }
                } else {
                    // 无内层
                    sb.append(clothType.id).append(",");
                }
            }
            // Drops the comma that follows the last id. A category with no cloth types leaves the
            // builder empty, which gives "".
            names = sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "";
        }
        return names;
    }

    /**
     * 从参数中拿到传入的关键词值
     *
     * @return 关键词字符串
     */
    private String getKeywordsArg() {
        // Null when the fragment has no arguments or the key is absent.
        return getArguments() != null ? getArguments().getString("extra_keywords") : null;
    }

    /**
     * 从参数中拿到传入的标签过滤值
     *
     * @return 过滤的标签
     */
    private ArrayList<Tag> getFilterTagsArg() {
        return getArguments() != null ? getArguments().
                getParcelableArrayList("extra_filter_tags") : null;
    }

    /**
     * 加载指定页的数据
     *
     * @param page 页数
     */
    void loadPage(int page) {
        // A call made while a request is pending is dropped without queuing.
        if (!loading.get()) {
            // 不在加载才能请求
            loading.set(true);
            footerView.setState(LoadingFooterView.State.LOADING);
            RequestClothPageTask task = new RequestClothPageTask();
            task.setRequireNetwork(true);
            task.setKeyword(keywords);
            // The comma-separated filter tag ids travel in the task's setUserId field.
            task.setUserId(joinFilterTagIds());
            task.setPage(page);
            // onEventMainThread compares this tag against event.message to pick out this
            // fragment's responses.
            task.setTag(getClass().getName());
            task.execute();
        }
    }

    /**
     * 接受需要布料的响息
     *
     * @param event 结果数据
     */
    public void onEventMainThread(RequestClothListResponse event) {
        // Responses carrying another requester's tag are ignored and leave the loading flag
        // untouched. The comparison ignores case.
        if (getClass().getName().equalsIgnoreCase(event.message)) {
            loading.set(false);
            // Taking the server's page keeps later next-page and retry requests in line with what
            // actually loaded.
            page = event.page;
            hideStatusViews();
            // Codes 2 and 10 differ only in the retry listener they give the page-1 error view.
            // Any other code clears loading but leaves the footer in LOADING, since nothing else
            // resets it.
            switch (event.code) {
                case 1:
                    if (event.page == 1) {
                        // 加载第一页
                        if (event.requestClothes != null
                                && event.requestClothes.size() > 0) {
                            // 有数据给Adapter
                            emptyView.setVisibility(View.GONE);
                            // Replaces the whole list, so results from an earlier search or filter
                            // are dropped.
                            adapter.setClothList(event.requestClothes);
                        } else {
                            // 无数据显示空页面
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // 加载下一页
                        adapter.appendClothList(event.requestClothes);
                    }
                    // SUCCESS is set first and then overwritten by END when hasMore is false, so
                    // the last page ends in END.
                    footerView.setState(LoadingFooterView.State.SUCCESS);
                    if (!event.hasMore) {
                        footerView.setState(LoadingFooterView.State.END);
                    } else {
                        // Keeps the footer visible while more pages remain.
                        footerView.getRootView().setVisibility(View.VISIBLE);
                    }
                    break;
                case 2:
                    if (event.page == 1) {
                        showNetworkError(new ErrorViewClickListener(this));
                    }
                    // On a later page only the footer shows ERROR, and tapping it re-requests the
                    // page through RetryFooterClickListener.
                    footerView.setState(LoadingFooterView.State.ERROR);
                    break;
                case 10:
                    if (event.page == 1) {
                        showNetworkError(new EmptyViewClickListener(this));
                    }
                    footerView.setState(LoadingFooterView.State.ERROR);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 处理过滤和搜索的结果并重新加载
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch needs RESULT_OK and non-null data. Code 771 brings a new tag tree, 1025
        // drops the filter and keeps the keywords, and 1024 drops the filter and takes new
        // keywords.
        if (requestCode == 771) {
            // 收到过滤动作的结果,过滤发生
            if (resultCode == Activity.RESULT_OK && data != null) {
                filterTags = data.getParcelableArrayListExtra(
                        "extra_filter_result");
                reload();
            }
        } else if (requestCode == 1025) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                if (filterTags != null) {
                    filterTags.clear();
                    filterTags = null;
                }
                reload();
            }
        } else if (requestCode == 1024) {
            // 文字搜索
            if (resultCode == Activity.RESULT_OK && data != null) {
                if (filterTags != null) {
                    filterTags.clear();
                    filterTags = null;
                }
                keywords =
                        data.getStringExtra("extra_keywords");
                reload();
            }
        }
    }
}
