/*
 * Shows one themed flower area: a header with the home item's image and description above a grid
 * of flowers that is filled one page at a time. loadPage queues a background job tagged with this
 * activity's class name and a page number. The job's result comes back as a FlowerAreaDetailEvent
 * on the main thread, which replaces or extends the adapter's items and sets the footer state. The
 * loading flag and the page field are shared by the request and result sides: the flag allows only
 * one job in flight, and the page tracks the last page a result reported.
 */
package com.bramerix.customer.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramerix.customer.R;
import com.bramerix.customer.event.FlowerAreaDetailEvent;
import com.bramerix.customer.jobs.GetFlowerAreaDetailJob;
import com.bramerix.customer.pojo.HomeItem;
import com.bramerix.customer.ui.adapter.FlowerListAdapter;
import com.bramerix.customer.ui.base.LoginSyncActivity;
import com.bramerix.customer.utils.ImageUrlUtils;
import com.bramerix.customer.views.LoadingFooterView;
import com.squareup.picasso.Picasso;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.util.concurrent.atomic.AtomicBoolean;

public class FlowerAreaActivity extends LoginSyncActivity {
    private HomeItem homeItem;
    private GridViewWithHeaderAndFooter gridView;
    private FlowerListAdapter adapter;
    private View themeView;
    LoadingFooterView footerView;

    /**
     * True from the moment a job is queued until a matching event arrives; while it is true,
     * loadPage does nothing.
     */
    private AtomicBoolean loading = new AtomicBoolean(false);
    /**
     * Overwritten by each matching event, so loadNextPage requests the page after the one last
     * delivered.
     */
    int page = 1;

    public static Intent createIntent(Context context, HomeItem homeItem) {
        Intent intent = new Intent(context, FlowerAreaActivity.class);
        intent.putExtra("key_home_item", homeItem);
        return intent;
    }

    /**
     * Repeated calls while a load is running are dropped, so at most one job is queued at a time.
     */
    private void loadPage(int page) {
        if (!loading.get()) {
            loading.set(true);
            footerView.setState(LoadingFooterView.State.LOADING);

            GetFlowerAreaDetailJob job = new GetFlowerAreaDetailJob(homeItem.id);
            // The class name is echoed back in the event, and onEventMainThread compares it to
            // ignore results meant for other screens.
            job.setActivityName(getClass().getName());
            job.setPage(page);
            jobManager.addJob(job);
        }
    }

    private void showTheme(String imageUrl, String descr) {
        ImageView imageView = (ImageView) themeView.findViewById(R.id.flower_image);
        Picasso.with(getActivityContext())
                .load(ImageUrlUtils.resolveUrl(imageUrl))
                .placeholder(R.drawable.img_loading)
                .error(R.drawable.img_loading)
                .into(imageView);

        TextView descriptionView = (TextView) themeView.findViewById(R.id.flower_des);

        // A null or empty description is replaced by fixed placeholder text.
        if(TextUtils.isEmpty(descr)) {
            descriptionView.setText("无描述");
        } else {
            descriptionView.setText(descr);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flower_area);
        homeItem = getIntent().getParcelableExtra("key_home_item");

        footerView = new LoadingFooterView(getActivityContext());
        footerView.getRootView().setOnClickListener(new FlowerFooterRetryListener(this));

        gridView = (GridViewWithHeaderAndFooter) findViewById(R.id.grid);
        gridView.addFooterView(footerView.getRootView());

        themeView = getLayoutInflater().inflate(R.layout.activity_flower_main_theme, null);

        // Reads the second image URL (index 1), so imgUrl must hold at least two entries or this
        // throws.
        showTheme(homeItem.imgUrl.get(1), homeItem.descr);
        gridView.addHeaderView(themeView);

        adapter = new FlowerListAdapter(getLayoutInflater(), getActivityContext());

        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new FlowerItemClickListener(this));
        gridView.setOnScrollListener(new FlowerScrollListener(this));

        loadPage(1);
    }
    /**
     * Increments before loading, so after page 1 is shown this asks for page 2.
     */
    final void loadNextPage() {
        loadPage(++this.page);
    }

    public void onEventMainThread(FlowerAreaDetailEvent event) {
        if (TextUtils.equals(event.activityName, getClass().getName())) {
            loading.set(false);
            loading.set(false);
            // Takes the page number from the event itself, whatever was requested.
            this.page  = event.page;
            hideStatusViews();

            // Only state 1 changes the list and footer; any other state just clears the loading
            // flag and the status views.
            if (event.state == 1) {
                // Page 1 replaces the items, or clears them when the data is null or empty; later
                // pages are appended.
                if (event.page == 1) {
                    if (event.data != null && event.data.size() > 0) {
                        adapter.setItems(event.data);
                    } else {
                        adapter.clear();
                    }
                } else {
                    adapter.addItems(event.data);
                }

                footerView.setState(LoadingFooterView.State.SUCCESS);
                // The footer goes to SUCCESS first and then to END when the server reports no
                // further page.
                if (!event.hasNextPage) {
                    footerView.setState(LoadingFooterView.State.END);
                } else {
                    footerView.getRootView().setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
