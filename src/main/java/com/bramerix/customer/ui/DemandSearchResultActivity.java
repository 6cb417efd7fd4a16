/*
 * Shows paged demand search results for the keyword in "extra_keywords", narrowed by tags chosen
 * in CommonFilterActivity. loadPage starts a RequestClothPageTask tagged with this class's simple
 * name. The reply arrives in onEventMainThread, which accepts only replies whose message matches
 * that name, clears isLoading and updates the list, loading view, empty view and footer. isLoading
 * allows one page request at a time. A filter result restarts the search at page 1 with the new
 * selectedTags.
 */
package com.bramerix.customer.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.bramerix.customer.R;
import com.bramerix.customer.model.RequestClothListResponse;
import com.bramerix.customer.model.ResetResponse;
import com.bramerix.customer.pojo.Tag;
import com.bramerix.customer.task.RequestClothPageTask;
import com.bramerix.customer.ui.adapter.ClothPairAdapter;
import com.bramerix.customer.ui.base.LoginSyncActivity;
import com.bramerix.customer.ui.scroll.PicassoScrollListener;
import com.bramerix.customer.views.LoadingFooterView;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

@Deprecated
public class DemandSearchResultActivity extends LoginSyncActivity {
    int currentPage = 1;
    private TextView searchKeyView;
    private View loadingView, emptyView;
    private ListView resultList;
    LoadingFooterView footerView;
    private ImageButton cancelButton;
    String keyword = null;
    private ClothPairAdapter resultAdapter;
    /**
     * Set in loadPage and cleared only by a matching reply; until one arrives, further loadPage
     * calls do nothing.
     */
    private AtomicBoolean isLoading = new AtomicBoolean(false);
    TextView filterButton;
    private ArrayList<Tag> selectedTags;

    // Joins the ids of the leaf tags under the first selected tag, comma-separated.
    private String buildTagIds(ArrayList<Tag> tags) {
        // Only the first selected tag and its first child, the region, are read. Example: a region
        // whose areas hold leaves with ids 3, 4 and 7 gives "3,4,7". A region with no children and
        // id 5 gives "5". The trailing comma is cut by substring, and areas with a null value are
        // skipped. A null or empty list, or no ids collected, gives "".
        String tagIds = "";
        if (tags != null && tags.size() > 0) {
            StringBuilder sb = new StringBuilder();
            Tag tag = tags.get(0);
            if (tag.value != null && tag.value.size() > 0) {
                Tag region = tag.value.get(0);
                if (region.value != null && region.value.size() > 0) {
                    for (Tag area : region.value) {
                        if (area.value != null) {
                            for (Tag it : area.value) {
                                sb.append(it.id);
                                sb.append(",");
                            }
                        }

                    }
                } else {
                    sb.append(region.id);
                    sb.append(",");
                }
                if (sb.length() > 0) {
                    tagIds = sb.substring(0, sb.length() - 1);
                }
            }
        }
        return tagIds;
    }

    /**
     * keyword is null if no search has run yet. The simple class name passed to setTag is the same
     * string the reply's message is checked against.
     */
    void loadPage(int page) {
        if (!isLoading.get()) {
            isLoading.set(true);
            footerView.setState(LoadingFooterView.State.LOADING);
            RequestClothPageTask task = new RequestClothPageTask();
            task.setRequireNetwork(true);
            task.setKeyword(keyword);
            task.setUserId(buildTagIds(selectedTags));
            task.setPage(page);
            task.setTag(getClass().getSimpleName());
            task.execute();
        }
    }

    /**
     * The keyword is kept for later page and filter requests. showLoading covers the list until
     * the first page arrives.
     */
    private void searchWithKeyword(String keyword) {
        searchKeyView.setText(keyword);
        this.keyword = keyword;
        showLoading();
        loadPage(1);
    }

    /**
     * showLoading and showLoadError share loadingView and differ only in the progress bar and the
     * text. hideLoading hides it in either state.
     */
    private void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.findViewById(R.id.progressbar).setVisibility(View.VISIBLE);
        TextView textView = (TextView) loadingView.findViewById(R.id.text);
        textView.setText("正在加载…");
    }

    private void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    private void showLoadError() {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.findViewById(R.id.progressbar).setVisibility(View.GONE);
        TextView textView = (TextView) loadingView.findViewById(R.id.text);
        textView.setText("加载失败…");
    }

    /**
     * The current selection is sent so the filter screen opens with it; it is null if nothing has
     * been chosen yet.
     */
    final void openFilter() {
        Intent intent = new Intent(getActivityContext(), CommonFilterActivity.class);
        intent.putParcelableArrayListExtra("extra_original", selectedTags);
        startActivityForResult(intent, 291);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 291:
                // A cancelled or data-less result keeps the old filter. The button text stays the
                // same, and only its color marks an active filter: gray when empty, the main color
                // otherwise. The reload does not call showLoading, so only the footer shows
                // progress.
                if (resultCode == RESULT_OK && data != null) {
                    selectedTags = data.getParcelableArrayListExtra("extra_filter_result");
                    if (selectedTags == null || selectedTags.size() == 0) {
                        filterButton.setText("筛选");
                        filterButton.setTextColor(Color.parseColor("#666666"));
                    } else {
                        filterButton.setText("筛选");
                        filterButton.setTextColor(getResources().getColor(R.color.main));
                    }
                    loadPage(1);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_demand);
        getActionBarHelper().hide();
        loadingView = findViewById(R.id.loading_view);
        searchKeyView = (TextView) findViewById(R.id.search_key);
        searchKeyView.setOnClickListener(new ConfirmClickListener(this));
        cancelButton = (ImageButton) findViewById(R.id.action_cancel);
        cancelButton.setOnClickListener(new ResultCloseClickListener(this));
        filterButton = (TextView) findViewById(R.id.action0);
        filterButton.setText("筛选");
        filterButton.setOnClickListener(new FilterClickListener(this));
        emptyView = findViewById(R.id.empty_view);
        emptyView.setVisibility(View.GONE);
        footerView = new LoadingFooterView(getActivityContext());
        // Clicking the footer runs RetryClickListener. The footer is added before setAdapter,
        // which older ListView versions require.
        footerView.getRootView().setOnClickListener(new RetryClickListener(this));
        resultList = (ListView) findViewById(R.id.list);
        resultList.addFooterView(footerView.getRootView());
        resultAdapter = new ClothPairAdapter(this);
        resultList.setAdapter(resultAdapter);
        resultList.setOnScrollListener(new PicassoScrollListener(this, null));

        // Without this extra nothing loads until a filter result arrives.
        if (getIntent().hasExtra("extra_keywords")) {
            searchWithKeyword(getIntent().getStringExtra("extra_keywords"));
        }
    }

    public void onEventMainThread(RequestClothListResponse result) {
        // Matching ignores case. isLoading is cleared and currentPage is taken from the reply for
        // any code, including codes no case below handles, which leave the UI unchanged.
        if (this.getClass().getSimpleName().equalsIgnoreCase(result.message)) {
            isLoading.set(false);
            currentPage = result.page;
            switch (result.code) {
                case 1:
                    // Page 1 replaces the whole list, and a null or empty page clears it and shows
                    // the empty view. Later pages are appended.
                    if (result.page == 1) {
                        hideLoading();
                        if (result.requestClothes != null && result.requestClothes.size() > 0) {
                            emptyView.setVisibility(View.GONE);
                            resultAdapter.setCloths(result.requestClothes);
                            filterButton.setText("筛选");
                        } else {
                            resultAdapter.clearPairs();
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        resultAdapter.appendCloths(result.requestClothes);
                    }
                    // SUCCESS is set first and then replaced by END when hasMore is false, so END
                    // is the final state. Otherwise the footer is made visible for the next page.
                    footerView.setState(LoadingFooterView.State.SUCCESS);
                    if (!result.hasMore) {
                        footerView.setState(LoadingFooterView.State.END);
                    } else {
                        footerView.getRootView().setVisibility(View.VISIBLE);
                    }
                    break;
                // Codes 2 and 10 give the same UI: a failed first page shows the error on the
                // loading view, and the footer goes to ERROR so its click can retry.
                case 2:
                    if (result.page == 1) {
                        showLoadError();
                    }
                    footerView.setState(LoadingFooterView.State.ERROR);
                    break;
                case 10:
                    if (result.page == 1) {
                        showLoadError();
                    }
                    footerView.setState(LoadingFooterView.State.ERROR);
                    return;
            }
        }
    }

    public void onEventMainThread(ResetResponse result) {
        if (this.getClass().getSimpleName().equals(result.message)) {
        }
    }
}
