/*
 * Shows the logged-in user's collected goods in a grid that loads more pages as the user scrolls
 * to the footer. Each page is requested with a GetCollectionsJob. The GetCollectionsEvent reply,
 * handled on the main thread, replaces the grid for page 1 or appends later pages, records the
 * page and sets the footer state. mLoadingNext is set when a job is queued and cleared by any
 * reply, and the scroll listener checks it so only one next-page request is pending at a time. A
 * successful collect or cancel-collect event reloads from page 1.
 */
package com.bramerix.customer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.bramerix.customer.ui.adapter.CollectionGoodsAdapter;
import com.bramerix.customer.ui.base.LoginSyncActivity;
import com.bramerix.customer.views.LoadingFooterView;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

public class CollectGoodsActivity extends LoginSyncActivity {
    private GridViewWithHeaderAndFooter mGrid;
    private CollectionGoodsAdapter mAdapter;
    private int mCurrentPage = 1;
    private LoadingFooterView mLoadingFooter;
    /**
     * True from the moment a page job is queued until the next GetCollectionsEvent arrives,
     * whatever its state.
     */
    private boolean mLoadingNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collections_goods);
        mLoadingFooter = new LoadingFooterView(this);
        mGrid = (GridViewWithHeaderAndFooter) findViewById(R.id.grid);
        mGrid.addFooterView(mLoadingFooter.getRootView());
        mAdapter = new CollectionGoodsAdapter(this);
        mGrid.setAdapter(mAdapter);

        mGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ClothUser goodsInfo = (ClothUser) parent.getAdapter().getItem(position);
                // The loading footer has no item behind it
                if (goodsInfo == null) {
                    return;
                }
                ClothDetail cloth = goodsInfo.cloth;
                if (cloth != null) {
                    Intent intent = new Intent(CollectGoodsActivity.this, ClothDetailActivity.class);
                    // The whole ClothDetail goes into the goods_data extra; a collected entry with
                    // no cloth opens nothing.
                    intent.putExtra("goods_data", cloth);
                    startActivity(intent);
                }
            }
        });
        mGrid.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                int adapterCount = absListView.getAdapter().getCount();
                // Fires when the last visible row reaches the end. For example, 21 rows in total
                // with 9 showing from row 12 gives 12 + 9 = 21. The zero checks keep an empty grid
                // from loading pages.
                if (adapterCount > 0 &&
                        (firstVisibleItem + visibleItemCount >= totalItemCount) &&
                        totalItemCount != 0) {
                    // Loading continues only after a successful reply left the footer at SUCCESS;
                    // END stops it after the last page.
                    if (mLoadingFooter.getState() == LoadingFooterView.State.SUCCESS && !mLoadingNext) {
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
        // The counter is left as it is when the request is sent. A successful response then
        // overwrites it with the page that actually came back.
        loadData(mCurrentPage + 1);
    }

    private void loadData(int page) {
        // Without a login or a stored user nothing is sent, and the in-flight flag stays as it
        // was.
        if (preferenceStore.isLoggedIn()) {
            User u = preferenceStore.getUser();
            if (u != null) {
                GetCollectionsJob job = new GetCollectionsJob(this, u.id);
                job.setPage(page);
                // The flag is raised before the job is queued, so scroll callbacks that arrive
                // before the reply do not queue the same page again.
                mLoadingNext = true;

                jobManager.addJobInBackground(job);
            }
        }
    }

    public void onEventMainThread(DoCollectEvent event) {
        if (event.state == 1)
            loadFirstPage();
    }

    public void onEventMainThread(DoCancelCollectEvent event) {
        if (event.state == 1) {
            loadFirstPage();
        }
    }

    public void onEventMainThread(GetCollectionsEvent event) {
        // The flag is also cleared for failed replies, so if the footer is still at SUCCESS a
        // later scroll asks again for mCurrentPage + 1.
        mLoadingNext = false;
        if (event.state == 1) {
            mLoadingFooter.setState(LoadingFooterView.State.SUCCESS);
            mCurrentPage = event.page;

            if (event.page == 1)
                mAdapter.setData(event.datas);
            else
                mAdapter.appendData(event.datas);
            // END stops onScroll from asking for more. Responses with a state other than 1 only
            // end the pending request here.
            if (!event.hasNextPage) {
                mLoadingFooter.setState(LoadingFooterView.State.END);
            }
        }
    }

}
