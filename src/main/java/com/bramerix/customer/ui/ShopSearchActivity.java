/*
 * Searches sellers by keyword, one page at a time. searchFirstPage resets page to 1 and
 * loadNextPage advances it; both queue a SearchSellerListJob with the current keyword and hide the
 * keyboard. Results arrive as SearchSellerListEvent and fill the TagAdapter, or show emptyView
 * when nothing matches. ShopSearchEditorListener and ShopSearchScrollListener receive this
 * activity, and ShopSearchKeyboardRunnable runs 200 ms after creation.
 */
package com.bramerix.customer.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;

import com.bramerix.customer.R;
import com.bramerix.customer.event.SearchSellerListEvent;
import com.bramerix.customer.jobs.SearchSellerListJob;
import com.bramerix.customer.ui.adapter.TagAdapter;
import com.bramerix.customer.ui.base.LoginSyncActivity;
import com.bramerix.customer.views.LoadingFooterView;
import com.bramerix.customer.views.LoadingFooterView.State;

public class ShopSearchActivity extends LoginSyncActivity {
    /**
     * The last page requested; loadNextPage increments it before the request, so the call after
     * searchFirstPage asks for page 2.
     */
    private int page;
    EditText searchInput;
    String keyword;

    private ListView listView;
    private TagAdapter adapter;

    private View emptyView;

    LoadingFooterView footerView;

    /**
     * Runs from the view's message queue, so it can be cancelled; setKeyboardVisible(false)
     * removes a pending run, so a queued show cannot reopen the keyboard after it was hidden.
     */
    private Runnable showKeyboardTask = new Runnable() {
        @Override
        public void run() {
            InputMethodManager imm = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(searchInput, 0);
            }
        }
    };

    /**
     * The footer starts invisible and is made visible here, so a spinner shows only once a search
     * is running. Clearing focus before hiding the keyboard stops the field from asking for it
     * again.
     */
    private void searchSellers(int page, String keyword) {
        footerView.getRootView().setVisibility(View.VISIBLE);
        footerView.setState(State.LOADING);

        SearchSellerListJob job = new SearchSellerListJob();
        job.setPage(page);
        job.setSearchKeywords(keyword);
        jobManager.addJob(job);

        searchInput.clearFocus();
        setKeyboardVisible(searchInput, false);
    }

    void setKeyboardVisible(View v, boolean show) {
        if (show) {
            v.post(showKeyboardTask);
        } else {
            v.removeCallbacks(showKeyboardTask);
            InputMethodManager imm = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }
    }

    final void searchFirstPage() {
        page = 1;
        searchSellers(page, keyword);
    }

    final void loadNextPage() {
        page++;
        searchSellers(page, keyword);
    }

    private void initViews() {
        searchInput = (EditText) findViewById(R.id.search_key);
        listView = (ListView) findViewById(R.id.list);
        emptyView = findViewById(R.id.empty_view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_shop_search);
        initViews();

        adapter = new TagAdapter(this);
        footerView = new LoadingFooterView(this);
        footerView.getRootView().setVisibility(View.INVISIBLE);
        listView.addFooterView(footerView.getRootView());
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new ShopSearchScrollListener(this));

        searchInput.setOnEditorActionListener(new ShopSearchEditorListener(this));

        new Handler().postDelayed(new ShopSearchKeyboardRunnable(this), 200);
    }

    /**
     * Page 1 replaces the items and later pages append. An empty list shows emptyView but keeps
     * the earlier items and leaves the footer on LOADING, and a status other than 1 changes
     * nothing.
     */
    public void onEventMainThread(SearchSellerListEvent event) {
        if (event.status == 1) {
            if (event.list != null && event.list.size() > 0) {
                emptyView.setVisibility(View.GONE);

                if (event.page == 1) {
                    adapter.setItems(event.list);
                } else {
                    adapter.addItems(event.list);
                }

                footerView.setState(State.SUCCESS);

                if (!event.hasMore) {
                    footerView.setState(State.END);
                }
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }
}
