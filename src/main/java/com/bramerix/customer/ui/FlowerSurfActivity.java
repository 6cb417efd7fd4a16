/*
 * Shows the commodity passed in the intent in a sliding info bar and, under it, a paged grid of
 * similar commodities. loadPage queues a SearchSimilarCommodityJob for that commodity's id and
 * sets the shared loading flag. onEventMainThread receives the reply, clears the flag, sets the
 * page counter and fills or extends the adapter. The scroll listener slides the info bar in or out
 * based on how far the grid header has scrolled.
 */
package com.bramerix.customer.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bramerix.customer.R;
import com.bramerix.customer.event.SearchSimilarCommodityEvent;
import com.bramerix.customer.jobs.SearchSimilarCommodityJob;
import com.bramerix.customer.pojo.Commodity;
import com.bramerix.customer.ui.adapter.FlowerListAdapter;
import com.bramerix.customer.ui.base.LoginSyncActivity;
import com.bramerix.customer.utils.ImageUrlUtils;
import com.bramerix.customer.utils.PriceFormatter;
import com.bramerix.customer.views.LoadingFooterView;
import com.squareup.picasso.Picasso;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 寻花-从花型库流程开始
 */
public class FlowerSurfActivity extends LoginSyncActivity {

    /**
     * Set in loadPage and cleared only by a SearchSimilarCommodityEvent carrying this activity's
     * class name, so no further page can load until such an event arrives.
     */
    private AtomicBoolean loading = new AtomicBoolean(false);
    GridViewWithHeaderAndFooter gridView;

    private View headerView;
    FlowerListAdapter adapter;
    LoadingFooterView footerView;

    private LinearLayout infoLayout;
    private TranslateAnimation hideAnimation;

    private TranslateAnimation showAnimation;

    /**
     * The extra key must match the one onCreate reads with getParcelableExtra.
     */
    public static Intent createIntent(Context context, Commodity flowerItem) {
        Intent intent = new Intent(context, FlowerSurfActivity.class);
        intent.putExtra("key_flower_item", flowerItem);
        return intent;
    }

    /**
     * Read from the intent in onCreate; its id goes into every similar-search job, and it fills
     * the info bar.
     */
    Commodity commodity;
    /**
     * Last page number loaded successfully per the server reply; loadNextPage pre-increments it
     * before requesting.
     */
    int page = 1;

    /**
     * Returns without doing anything while a request is in flight, so the page argument is
     * dropped. On a successful reply, the page field is overwritten with event.page; on a failed
     * one, with the page before it.
     */
    private void loadPage(int page) {
        if (!loading.get()) {
            loading.set(true);

            footerView.setState(LoadingFooterView.State.LOADING);
            // The job is keyed to the id of the commodity from the intent, so every page is a page
            // of items similar to that one item.
            SearchSimilarCommodityJob job = new SearchSimilarCommodityJob(commodity.getId());
            job.setPage(page);
            // The activity name comes back in the event, and onEventMainThread compares it to
            // ignore replies meant for other screens.
            job.setActivityName(getClass().getName());
            jobManager.addJob(job);
        }
    }

    private void bindCommodity(Commodity commodity) {
        // The listener reads the commodity from the view tag, which is set just below, so a click
        // opens the detail screen for whatever commodity was bound last.
        infoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Commodity commodity = (Commodity) v.getTag();

                Intent intent = new Intent(getActivityContext(), CommodityDetailActivity.class);
                intent.putExtra("extra_data", commodity);

                startActivity(intent);
            }
        });
        infoLayout.setTag(commodity);

        ImageView imageView = (ImageView) infoLayout.findViewById(R.id.image_view);

        // The same loading drawable serves as placeholder and error image, so a failed download
        // looks like a load still in progress.
        Picasso.with(getActivityContext()).load(ImageUrlUtils.getThumbnailUrl(commodity.getFirstImageUrl(), 300)).placeholder(R.drawable.img_loading).error(R.drawable.img_loading).into(imageView);

        TextView textView = (TextView) infoLayout.findViewById(R.id.title_text_view);
        textView.setText(commodity.getTitle());

        textView = (TextView) infoLayout.findViewById(R.id.download_price_text_view);
        textView.setText(PriceFormatter.format(commodity.getDownloadPrice()));

        textView = (TextView) infoLayout.findViewById(R.id.buy_private_text_view);
        textView.setText(PriceFormatter.format(commodity.getCutPrice()));

        textView = (TextView) infoLayout.findViewById(R.id.flower_property_text_view);
        // A null or empty property string writes an empty text, so the view never keeps stale
        // text.
        if (!TextUtils.isEmpty(commodity.getFlowerComboProperty())) {
            textView.setText(commodity.getFlowerComboProperty());
        } else {
            textView.setText("");    //默认无属性
        }
    }

    /**
     * Acts only on a real change of state, so the many onScroll calls with the same value don't
     * restart the animation. Hiding uses INVISIBLE, and showing checks for INVISIBLE, so the two
     * branches only toggle between those two states.
     */
    private void updateInfoVisibility(boolean show) {
        if (show && infoLayout.getVisibility() == View.INVISIBLE) {
            infoLayout.setVisibility(View.VISIBLE);
            infoLayout.startAnimation(showAnimation);
        }

        if (!show && infoLayout.getVisibility() == View.VISIBLE) {
            infoLayout.setVisibility(View.INVISIBLE);
            infoLayout.startAnimation(hideAnimation);
        }
    }

    /**
     * Invoke when load next page data.
     */
    final void loadNextPage() {
        // The counter moves before loadPage runs, even if loadPage drops the request because a
        // load is in flight. The next matching event overwrites it. For example, page 1 is loading
        // and the user taps: page becomes 2, no job is queued, and the page-1 reply sets it back
        // to 1.
        loadPage(++page);
    }

    private void initAnimations() {
        // Hide moves the bar from its own position up by its full height (Y from 0 to -1 of its
        // own size). Show is the reverse. Both run for 200 ms, and fillAfter keeps the bar at the
        // end position.
        hideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f);
        hideAnimation.setDuration(200);
        hideAnimation.setFillAfter(true);

        showAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.f, Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f);
        showAnimation.setDuration(200);
        showAnimation.setFillAfter(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_flower_surf);

        // The commodity must be present: bindCommodity, run next, dereferences it. infoLayout is
        // looked up first because bindCommodity writes into it.
        commodity = getIntent().getParcelableExtra("key_flower_item");

        infoLayout = (LinearLayout) findViewById(R.id.info_layout);
        bindCommodity(commodity);
        initAnimations();

        // Inflated without a parent. Its measured height and current top drive the show/hide rule
        // in onScroll.
        headerView = getLayoutInflater().inflate(R.layout.activity_surf_head, null);

        footerView = new LoadingFooterView(getActivityContext());
        footerView.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In END state the footer is inert. In any other state a tap asks for the next
                // page, and loadPage itself drops the request while loading.
                if (footerView.getState() != LoadingFooterView.State.END) {
                    loadNextPage();
                }
            }
        });

        gridView = (GridViewWithHeaderAndFooter) findViewById(R.id.grid);

        gridView.addHeaderView(headerView);
        gridView.addFooterView(footerView.getRootView());

        adapter = new FlowerListAdapter(getLayoutInflater(), getActivityContext());
        gridView.setAdapter(adapter);

        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // A fling forces the bar in. The onScroll calls that follow may hide it again if
                // the header is not far enough scrolled.
                if (scrollState == SCROLL_STATE_FLING) {
                    updateInfoVisibility(true);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                int headHeight = headerView.getMeasuredHeight();
                int firstVisibleIndex = gridView.getFirstVisiblePosition();

                // The bar shows only while the header's row is still first and more than a third
                // of its height has scrolled off the top. With a 300 px header: top -101 gives 101
                // > 100, so show; top -90 hides it. Once the header leaves the screen, the first
                // visible position is above 0 and the bar hides.
                boolean showInfo = firstVisibleIndex == 0 && -headerView.getTop() > headHeight / 3;

                updateInfoVisibility(showInfo);
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                Commodity commodity = (Commodity) view.getTag();

                Intent intent = new Intent(getActivityContext(), CommodityDetailActivity.class);
                intent.putExtra("extra_data", commodity);
                startActivity(intent);
            }
        });

        // The first request always asks for page 1.
        loadPage(1);
    }

    public void onEventMainThread(SearchSimilarCommodityEvent event) {
        // Replies tagged with another activity's name are ignored entirely, including their effect
        // on the loading flag.
        if (TextUtils.equals(event.activityName, getClass().getName())) {
            loading.set(false);

            loading.set(false);
            // For example, a failed reply for page 3 sets page to 2, so the next footer tap asks
            // for page 3 again.
            page = event.status == 1 ? event.page : event.page - 1;
            hideStatusViews();

            // On a non-success status, only the flag, the page and the status views change. The
            // footer keeps the state it had.
            if (event.status == 1) {
                // Page 1 replaces the grid contents, and a null or empty page 1 empties it. Later
                // pages append.
                if (event.page == 1) {
                    if (event.commodities != null && event.commodities.size() > 0) {
                        adapter.setItems(event.commodities);
                    } else {
                        adapter.clear();
                    }
                } else {
                    adapter.addItems(event.commodities);
                }

                // SUCCESS is set first and then overridden by END when the server reports no more
                // pages. Otherwise the footer is made visible again for the next tap.
                footerView.setState(LoadingFooterView.State.SUCCESS);

                if (!event.hasMore) {
                    footerView.setState(LoadingFooterView.State.END);
                } else {
                    footerView.getRootView().setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
