/*
 * Shows a paged list of all demand requests, with pull-to-refresh, loading more on scroll, and a
 * publish button. loadData queues a GetNeedsListJob tagged with this class's simple name and sets
 * the footer to LOADING. Results return through onEventMainThread(GetNeedsListEvent), which
 * ignores events tagged for other screens, replaces the list for page 1 and appends for later
 * pages. The footer state is the gate for paging: only SUCCESS lets a scroll request another page.
 * Successful publish or delete events reload from page 1.
 */
package com.bramerix.customer.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bramerix.customer.R;
import com.bramerix.customer.events.DeleteRequestEvent;
import com.bramerix.customer.events.GetNeedsListEvent;
import com.bramerix.customer.events.PublishEvent;
import com.bramerix.customer.jobs.GetNeedsListJob;
import com.bramerix.customer.pojo.RequestCloth;
import com.bramerix.customer.ui.FindGoodsActivity;
import com.bramerix.customer.ui.LoginActivity;
import com.bramerix.customer.ui.NeedsDetailActivity;
import com.bramerix.customer.ui.adapter.AllNeedsAdapter;
import com.bramerix.customer.ui.base.BaseActionFragment;
import com.bramerix.customer.views.LoadingFooterView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class AllDemandFragment extends BaseActionFragment {

    /**
     * Request code for the FindGoodsActivity launch; it is sent only when the user is logged in.
     */
    private static final int REQUEST_PUBLISH = 1;
    /**
     * Page of the last successful response; loadNextPage requests the page after it.
     */
    private int mCurrentPage = 1;

    private LoadingFooterView mLoadingFooter;
    private ListView mListView;
    private PtrClassicFrameLayout mPtrFrameLayout;
    private AllNeedsAdapter mNeedsAdapter;

    private View publishButton;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_all_demand, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mLoadingFooter = new LoadingFooterView(getActivity());

        //publish demand button
        //if user login, then start find goods activity
        //else start login activity
        publishButton = findContentView(R.id.action_publish);
        publishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (preferenceStore.isLoggedIn()) {
                    Intent intent = new Intent(getActivity(), FindGoodsActivity.class);
                    startActivityForResult(intent, REQUEST_PUBLISH);
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        mListView = (ListView) findContentView(R.id.list);
        // The footer is added before setAdapter, which ListView requires on older platform
        // versions; the list then wraps the adapter, so positions and counts include the footer
        // row.
        mListView.addFooterView(mLoadingFooter.getRootView());
        mNeedsAdapter = new AllNeedsAdapter(getActivity());
        mListView.setAdapter(mNeedsAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Goes through parent's adapter, the footer-aware wrapper; the footer row yields
                // null and is skipped.
                RequestCloth data = (RequestCloth) parent.getAdapter().getItem(position);
                if (data != null) {
                    Intent intent = new Intent(getActivity(), NeedsDetailActivity.class);
                    intent.putExtra("needs_data", data);
                    intent.putExtra("needs_position", position);
                    startActivity(intent);
                }
            }
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // True when the last row, the loading footer, is on screen. For example, first row
                // 5 with 6 visible out of 11 total gives 5 + 6 >= 11.
                if (view.getAdapter().getCount() > 0 && firstVisibleItem + visibleItemCount >= totalItemCount && totalItemCount != 0) {
                    // LOADING, set by loadData, stops repeated requests while the user keeps
                    // scrolling, and END stops paging after the last page.
                    if (mLoadingFooter.getState() == LoadingFooterView.State.SUCCESS) {
                        loadNextPage();
                    }
                }
            }
        });

        mPtrFrameLayout=(PtrClassicFrameLayout)findContentView(R.id.pull_to_refresh);
        mPtrFrameLayout.setLastUpdateTimeRelateObject(this);
        mPtrFrameLayout.disableWhenHorizontalMove(true);
        mPtrFrameLayout.setInterceptEventWhileWorking(true);
        // A pull starts a refresh only when the list content is already at its top.
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadFirstPage();
            }
        });

        loadFirstPage();
    }

    private void loadFirstPage() {
        loadData(1);
    }

    private void loadNextPage() {
        // Only a successful response advances mCurrentPage, setting it from the event's page.
        loadData(mCurrentPage + 1);
    }

    private void loadData(int page) {
        GetNeedsListJob job = new GetNeedsListJob(getActivity());
        job.setPage(page);
        // The result event carries this name back. The event handler compares it
        // case-insensitively and drops results meant for other screens that share the event type.
        job.setActivityName(getClass().getSimpleName());
        jobManager.addJobInBackground(job);

        // Set after queueing; it blocks scroll paging until the result handler sets SUCCESS or
        // END.
        mLoadingFooter.setState(LoadingFooterView.State.LOADING);
    }

    /**
     * Receives list results on the main thread. Both branches end the refresh header, so a pull
     * never stays stuck in its refreshing state.
     */
    public void onEventMainThread(GetNeedsListEvent event) {
        if (getClass().getSimpleName().equalsIgnoreCase(event.activityName)) {
            switch (event.state) {
                // 1 is the success state. Any other state ends the refresh header and returns the
                // footer to SUCCESS so loading can be tried again.
                case 1:
                    mCurrentPage = event.page;

                    // Page 1 comes from a pull, the first load, or a reload after publish or
                    // delete, so it replaces the data instead of appending.
                    if (event.page == 1) {
                        mPtrFrameLayout.refreshComplete();
                        mNeedsAdapter.setData(event.datas);
                    } else {
                        mNeedsAdapter.appendData(event.datas);
                    }
                    // SUCCESS is set first and then replaced by END when no page follows, so the
                    // final state is END on the last page.
                    mLoadingFooter.setState(LoadingFooterView.State.SUCCESS);
                    if (!event.hasNextPage) {
                        mLoadingFooter.setState(LoadingFooterView.State.END);
                    }
                    break;

                default:
                    mPtrFrameLayout.refreshComplete();
                    mLoadingFooter.setState(LoadingFooterView.State.SUCCESS);
                    break;
            }
        }
    }

    /**
     * A successful publish reloads from page 1 so that the new request appears at the top of the
     * list.
     */
    public void onEventMainThread(PublishEvent evt) {
        if(evt.state == 1) {
            loadFirstPage();
        }
    }

    /**
     * A successful delete also reloads from page 1, which drops the removed request from the list.
     */
    public void onEventMainThread(DeleteRequestEvent evt) {
        if(evt.state == 1) {
            loadFirstPage();
        }
    }

}
