/*
 * Shows the user's point total in a list header and pages through point records below it. loadPage
 * queues a GetPointRecordJob and PointRecordEvent fills the adapter, with pull-to-refresh loading
 * page 1 and the scroll listener and footer tap loading the next page. The page counter moves only
 * on a successful reply. The point total is requested on every resume through GetUserPointJob, and
 * any successful UserPointEvent updates the header text.
 */
package com.bramerix.customer.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.bramerix.customer.R;
import com.bramerix.customer.event.PointRecordEvent;
import com.bramerix.customer.event.UserPointEvent;
import com.bramerix.customer.jobs.GetPointRecordJob;
import com.bramerix.customer.pojo.GetUserPointJob;
import com.bramerix.customer.ui.adapter.PointRecordAdapter;
import com.bramerix.customer.ui.base.LoginSyncActivity;
import com.bramerix.customer.ui.listener.EndlessScrollListener;
import com.bramerix.customer.utils.NetworkUtils;
import com.bramerix.customer.utils.ToastUtils;
import com.bramerix.customer.views.LoadingFooterView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class MyPointsActivity extends LoginSyncActivity {

    TextView pointsText;
    private ProgressDialog progressDialog;
    private PtrClassicFrameLayout refreshLayout;
    private PointRecordAdapter adapter;
    private SwipeMenuListView listView;

    LoadingFooterView footerView;
    /**
     * The last page a successful reply reported; failures leave it unchanged.
     */
    int page = 1;

    private Handler handler = new Handler();

    /**
     * When offline, it shows a toast and calls refreshLayout.refreshComplete() without queueing a job. Online,
     * the footer switches to LOADING first.
     */
    private void loadPage(int page) {
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.show(R.string.sys_no_network);
            refreshLayout.refreshComplete();
        } else {
            footerView.setState(LoadingFooterView.State.LOADING);
            GetPointRecordJob job = new GetPointRecordJob(this);
            job.setPage(page);
            job.setActivityName(getClass().getName());
            jobManager.addJob(job);
        }
    }

    /**
     * Used both for the first load and for pull-to-refresh.
     */
    final void loadFirstPage() {
        loadPage(1);
    }

    /**
     * Invoke when load next page data.
     */
    final void loadNextPage() {
        // The counter moves only on success: after page 1, this requests page 2.
        loadPage(page + 1);
    }

    /**
     * Inflated against listView without attaching, so the row gets list layout params. It must run
     * after listView is found, and it is the only place pointsText is assigned.
     */
    private View createHeaderView() {
        View view = LayoutInflater.from(getActivityContext()).inflate(R.layout.cmp_mypoints_header, listView, false);
        pointsText = (TextView) view.findViewById(R.id.mypoints);
        view.findViewById(R.id.mypoints_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        return view;
    }

    /**
     * When offline, it does nothing and shows no message, so the header keeps its previous value.
     */
    private void refreshUserPoints() {
        if (NetworkUtils.isNetworkAvailable()) {
            GetUserPointJob job = new GetUserPointJob();
            jobManager.addJob(job);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mypoints_list);

        progressDialog = new ProgressDialog(this);
        footerView = new LoadingFooterView(getActivityContext());
        footerView.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap always requests page + 1; neither this listener nor loadPage checks
                // whether a request is already pending.
                loadNextPage();
            }
        });

        listView = (SwipeMenuListView) findViewById(R.id.list);
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.pull_to_refresh);
        refreshLayout.setLastUpdateTimeRelateObject(this);
        refreshLayout.setKeepHeaderWhenRefresh(true);
        refreshLayout.setEnabledNextPtrAtOnce(true);
        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadFirstPage();
            }
        });

        adapter = new PointRecordAdapter(this);

        listView.addHeaderView(createHeaderView());
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new EndlessScrollListener(getActivityContext(), new EndlessScrollListener.OnLoadMoreListener() {
            @Override
            public void onLoadMoreOrRefresh() {
                loadNextPage();
            }
        }));
        loadFirstPage();
    }

    public void onEventMainThread(PointRecordEvent event) {
        if (TextUtils.equals(event.activityName, getClass().getName())) {
            // Any matching reply ends the pull-to-refresh indicator, whichever page it was for.
            refreshLayout.refreshComplete();
            switch (event.state) {
                // Both branches set ERROR. The counter stays put, so the next attempt requests the
                // same page again.
                case 2:
                    if (event.page == 1) {
                        footerView.setState(LoadingFooterView.State.ERROR);
                    } else {
                        footerView.setState(LoadingFooterView.State.ERROR);
                    }
                    break;
                case 1:
                    page = event.page;
                    if (event.page == 1) {
                        // An empty or null first page leaves the adapter's rows and footer as they
                        // were.
                        if (event.data != null && event.data.size() != 0) {
                            // The footer is attached to the adapter only here, so a refresh that
                            // returns data re-adds it after it was removed at the end of an
                            // earlier list.
                            adapter.setFooter(footerView.getRootView());
                            adapter.setItems(event.data);
                        }
                    } else {
                        adapter.addItems(event.data);
                    }

                    footerView.setState(LoadingFooterView.State.SUCCESS);

                    // On the last page, the footer shows END and is then removed from the adapter,
                    // so no further tap can come from it.
                    if (!event.hasNextPage) {
                        footerView.setState(LoadingFooterView.State.END);
                        adapter.removeFooter(footerView.getRootView());
                    }
                    break;
            }
        }
    }

    /**
     * No activity-name check, so any successful point reply updates the header.
     */
    public void onEventMainThread(UserPointEvent event) {
        if (event.status == 1) {
            pointsText.setText(String.valueOf(event.point));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the total reflects points changed elsewhere.
        refreshUserPoints();
    }
}
