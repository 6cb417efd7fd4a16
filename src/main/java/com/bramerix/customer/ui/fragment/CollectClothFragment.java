/*
 * Shows the logged-in user's collected cloth items in a grid with a loading footer, and loads more
 * pages as the user scrolls to the bottom. loadData queues a GetCollectionsJob for the stored user
 * and sets mLoading. onEventMainThread(GetCollectionsEvent) clears mLoading, replaces or appends
 * adapter data by page, and sets the footer to END and hides it when no page follows. Successful
 * collect and cancel-collect events reload from page 1. Without a logged-in user with stored data,
 * no job is queued and the grid stays empty.
 */
package com.bramerix.customer.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.bramerix.customer.R;
import com.bramerix.customer.events.DoCancelCollectEvent;
import com.bramerix.customer.events.DoCollectEvent;
import com.bramerix.customer.events.GetCollectionsEvent;
import com.bramerix.customer.jobs.GetCollectionsJob;
import com.bramerix.customer.pojo.ClothDetail;
import com.bramerix.customer.pojo.ClothUser;
import com.bramerix.customer.pojo.User;
import com.bramerix.customer.ui.ClothDetailActivity;
import com.bramerix.customer.ui.adapter.CollectionGoodsAdapter;
import com.bramerix.customer.ui.base.ActionBar;
import com.bramerix.customer.ui.base.BaseActionFragment;
import com.bramerix.customer.views.LoadingFooterView;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

public class CollectClothFragment extends BaseActionFragment {

    private GridViewWithHeaderAndFooter mGrid;
    private LoadingFooterView mLoadingFooter;

    private CollectionGoodsAdapter mAdapter;

    /**
     * Page number for paging; loadNextPage increments it before requesting, and a successful
     * result overwrites it with the event's page.
     */
    private int mCurrentPage = 1;

    /**
     * True from queueing a job until a collections result arrives, whether it succeeded or not; it
     * blocks scroll-triggered loads in between.
     */
    private boolean mLoading = false;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_collections_clothes, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ActionBar actionBar = new ActionBar(findContentView(R.id.actionbar), getActivity());
        actionBar.setTitleText("收藏的布料");
        actionBar.setLeftButton(getResources().getDrawable(R.drawable.btn_menu), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleMenu();
            }
        });

        mLoadingFooter = new LoadingFooterView(getActivity());

        mGrid = (GridViewWithHeaderAndFooter) findContentView(R.id.grid);
        // The footer is added before setAdapter, so the grid wraps the adapter and item positions
        // include the footer row.
        mGrid.addFooterView(mLoadingFooter.getRootView());
        mAdapter = new CollectionGoodsAdapter(getActivity());
        mGrid.setAdapter(mAdapter);
        mGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ClothUser item = (ClothUser) parent.getAdapter().getItem(position);
                // the footer row has no item
                ClothDetail goodData = item != null ? item.cloth : null;
                if (goodData != null) {
                    Intent intent = new Intent(getActivity(), ClothDetailActivity.class);
                    intent.putExtra("goods_data", goodData);
                    startActivity(intent);
                }
            }
        });

        mGrid.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Reached when the footer row is on screen. For example, first item 8 with 4
                // visible out of 12 total gives 8 + 4 >= 12.
                if (view.getAdapter().getCount() > 0 && firstVisibleItem + visibleItemCount >= totalItemCount && totalItemCount != 0) {
                    // loadData never sets the footer to LOADING, so the footer stays SUCCESS
                    // during a request; mLoading is what prevents duplicate requests.
                    if (!mLoading && mLoadingFooter.getState() == LoadingFooterView.State.SUCCESS) {
                        loadNextPage();
                    }
                }
            }
        });

        loadFirstPage();
    }

    private void loadFirstPage() {
        loadData(1);
    }

    private void loadNextPage() {
        // Pre-increment: after page 2 has loaded, the next call requests page 3 and stores 3
        // before the job runs.
        loadData(++mCurrentPage);
    }

    private void loadData(int page) {
        // Nothing is queued when the user is logged out or has no stored user, and mLoading then
        // stays false.
        if (preferenceStore.isLoggedIn()) {
            User user = preferenceStore.getUser();
            if (user != null) {
                GetCollectionsJob job = new GetCollectionsJob(getActivity(), user.id);
                job.setPage(page);
                mLoading = true;
                jobManager.addJobInBackground(job);
            }
        }
    }

    public void onEventMainThread(DoCollectEvent event) {
        if (1 == event.state) {
            loadFirstPage();
        }
    }

    public void onEventMainThread(DoCancelCollectEvent event) {
        if (1 == event.state) {
            loadFirstPage();
        }
    }

    public void onEventMainThread(GetCollectionsEvent event) {
        // Cleared for every result. On failure the data and footer are left unchanged, so a later
        // scroll to the bottom can request again.
        mLoading = false;
        if (1 == event.state) {
            mLoadingFooter.setState(LoadingFooterView.State.SUCCESS);
            mCurrentPage = event.page;

            if (event.page == 1) {
                // Page 1 replaces the whole list, which the reloads after collect and
                // cancel-collect rely on.
                mAdapter.setData(event.datas);
            } else {
                mAdapter.appendData(event.datas);
            }
            if (!event.hasNextPage) {
                mLoadingFooter.setState(LoadingFooterView.State.END);
                // Once the last page has loaded, the footer is hidden. State END still blocks
                // further loads from the scroll check.
                mLoadingFooter.getRootView().setVisibility(View.GONE);
            } else {
                // Shown again when a page-1 reload reports more pages after an earlier END had
                // hidden it.
                mLoadingFooter.getRootView().setVisibility(View.VISIBLE);
            }
        }
    }
}
