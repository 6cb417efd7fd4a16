/*
 * Shows the signed-in user's collected shops in a list, loaded page by page through background
 * jobs and extended on scroll. loadPage queues a GetShopCollectionJob, the UserListResponse
 * handler replaces or extends the adapter and sets the footer state, and ShopScrollListener2 calls
 * loadNextPage only while that footer reads SUCCESS. The page field is advanced by loadNextPage
 * and overwritten by each successful response. Image and token events either remove one shop or
 * reload from page one.
 */
package com.bramerix.customer.ui.demand;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bramerix.customer.R;
import com.bramerix.customer.jobs.GetShopCollectionJob;
import com.bramerix.customer.model.ImageResponse;
import com.bramerix.customer.model.TokenResponse;
import com.bramerix.customer.model.UserListResponse;
import com.bramerix.customer.pojo.User;
import com.bramerix.customer.ui.adapter.StoreAdapter;
import com.bramerix.customer.ui.base.BaseActionFragment;
import com.bramerix.customer.ui.scroll.PicassoScrollListener;
import com.bramerix.customer.views.LoadingFooterView;

import java.util.ArrayList;

public class ShopCollectionFragment extends BaseActionFragment {
    private ListView listView;
    private StoreAdapter adapter;
    private View emptyView;

    /**
     * Last page requested or received, starting at 1 for the first load.
     */
    private int page = 1;
    /**
     * Package-visible so ShopScrollListener2 can check its state before loading more.
     */
    LoadingFooterView footerView;

    private void loadFirstPage() {
        loadPage(1);
    }

    final void loadNextPage() {
        // Pre-increment requests the following page, so page 2 becomes 3 and 3 is asked for.
        loadPage(++page);
    }

    private void showEmpty() {
        emptyView.setVisibility(View.VISIBLE);
    }

    private void hideEmpty() {
        emptyView.setVisibility(View.GONE);
    }

    private void loadPage(int aPage) {
        // No page size is set on this job, unlike the cloth collection; with no signed-in user
        // nothing is queued or marked loading.
        if (preferenceStore.isLoggedIn() && preferenceStore.getUser() != null) {
            footerView.setState(LoadingFooterView.State.LOADING);
            GetShopCollectionJob job = new GetShopCollectionJob();
            job.setPage(aPage);
            jobManager.addJobInBackground(job);
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(
                R.layout.fragment_collection_stores,
                container,
                false
        );
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        footerView = new LoadingFooterView(getActivity());
        emptyView = findContentView(R.id.empty_view);
        listView = (ListView) findContentView(R.id.list);
        adapter = new StoreAdapter(getActivity());
        listView.addFooterView(footerView.getRootView());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ShopItemClickListener(this));
        listView.setOnScrollListener(new PicassoScrollListener(getActivity(), new ShopScrollListener2(this)));

        loadFirstPage();
    }

    public void onEventMainThread(UserListResponse event) {
        if (event.code == 1) {
            page = event.page;
            ArrayList<User> users = event.users;
            if (users == null || users.size() <= 0) {
                // An empty first page clears the list; an empty later page keeps what was already
                // shown.
                if (event.page == 1) {
                    adapter.setUsers(new ArrayList<User>());
                }
                // The empty view appears for any empty response once the adapter holds nothing,
                // whatever page it was.
                if (adapter.getCount() == 0) {
                    showEmpty();
                }
            } else {
                hideEmpty();
                if (event.page == 1) {
                    adapter.setUsers(users);
                } else {
                    adapter.appendUsers(users);
                }
            }

            // State moves to SUCCESS, then to END when hasMore is false. Once there are no more
            // pages the footer is also hidden.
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

    public void onEventMainThread(ImageResponse event) {
        if (event.code == 1) {
            String image = event.image;
            // An empty image reloads from page one; otherwise only the shop matching that image is
            // removed.
            if (TextUtils.isEmpty(image)) {
                loadFirstPage();
            } else {
                adapter.removeUser(image);
            }

            // Checked at once, so removing the last shop shows the empty view even while a reload
            // is queued.
            if (adapter.getCount() == 0) {
                showEmpty();
            }
        }
    }

    public void onEventMainThread(TokenResponse event) {
        // A success hides the empty view and reloads page one to pick up the change.
        if (event.code == 1) {
            hideEmpty();
            loadFirstPage();
        }
    }
}
