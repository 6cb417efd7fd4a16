/*
 * Searches for commodities by an image file and shows the results in a paged grid, with a
 * thumbnail of the image in a sliding info bar. The file comes from the intent, or from a picked
 * image returned with request code 1. restartSearch clears the grid and queues page 1 of a
 * CommoditySearchJob. The CommoditySearchEvent handler updates page, loading and noMore, then
 * fills the grid or shows errors. Status 1 is handled as success, and statuses 2 and 10 as
 * failures with different retry actions.
 */
package com.bramerix.customer.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bramerix.customer.R;
import com.bramerix.customer.event.CommoditySearchEvent;
import com.bramerix.customer.event.SearchSimilarCommodityEvent;
import com.bramerix.customer.jobs.CommoditySearchJob;
import com.bramerix.customer.pojo.Commodity;
import com.bramerix.customer.ui.adapter.FlowerListAdapter;
import com.bramerix.customer.ui.base.LoginSyncActivity;
import com.bramerix.customer.utils.ImageUtils;
import com.bramerix.customer.utils.DensityUtils;
import com.bramerix.customer.utils.ToastUtils;
import com.bramerix.customer.views.LoadingFooterView;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.io.File;
import java.util.ArrayList;

/**
 * 寻花-通过传入图片开始流程
 */
public class FlowerSurfBySearchActivity extends LoginSyncActivity {

    /**
     * Taken from the intent and replaced when a new image is picked. Every job sends the current
     * file, and the thumbnail is decoded from it.
     */
    private File searchFile;

    public static Intent createIntent(Context context, File imgFile) {
        Intent intent = new Intent(context, FlowerSurfBySearchActivity.class);
        intent.putExtra("key_file", imgFile);
        return intent;
    }

    /**
     * Set from each matching event. On failure it goes back to the page before the failed one, so
     * the next tap retries the same page.
     */
    int page = 1;
    /**
     * Set by loadPage and cleared by any matching CommoditySearchEvent, whatever its status.
     */
    private boolean loading;
    /**
     * True only after a successful reply with hasMore false. Any later matching event recomputes
     * it, so an error or a new search's reply resets it.
     */
    private boolean noMore;
    private GridViewWithHeaderAndFooter gridView;

    private View headerView;
    private FlowerListAdapter adapter;
    LoadingFooterView footerView;

    private LinearLayout infoLayout;
    private TranslateAnimation hideAnimation;

    private TranslateAnimation showAnimation;
    /**
     * Holds the image URL from the latest successful reply.
     */
    String keyword;

    private Button redoButton;
    private View emptyView;

    /**
     * Every call queues a new job, even while another is pending; only the footer tap checks the
     * loading flag.
     */
    private void loadPage(int page) {
        loading = true;
        footerView.setState(LoadingFooterView.State.LOADING);
        CommoditySearchJob job = new CommoditySearchJob();
        job.setActivityName(getClass().getName());
        job.setPage(page);
        job.setSearchFile(searchFile);
        jobManager.addJob(job);
    }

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

    private void showSearchThumbnail() {
        ImageView imageView = (ImageView) infoLayout.findViewById(R.id.image_view);

        // 109 dp is converted to pixels and used as both bounds of the sampled decode, which keeps
        // the bitmap near the size needed.
        int px = DensityUtils.dipToPx(this, 109);

        imageView.setImageBitmap(ImageUtils.decodeSampledBitmap(searchFile, px, px));
    }

    /**
     * Clears the grid and the empty view before asking for page 1. The page field itself is reset
     * only when the reply arrives.
     */
    final void restartSearch() {
        adapter.clear();
        emptyView.setVisibility(View.GONE);
        loadPage(1);
    }

    /**
     * Invoke when load next page data.
     */
    final void loadNextPage() {
        // Increments before requesting, so after page 2 this asks for page 3. A failed reply rolls
        // the counter back.
        loadPage(++page);
    }

    private void initAnimations() {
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 is handled. A cancelled result or null data leaves the current
        // search unchanged.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK && data != null) {
                ArrayList<String> urls = data.getStringArrayListExtra("select_result");

                // An empty selection shows a toast and keeps the old file and results.
                if (urls == null || urls.size() <= 0) {
                    ToastUtils.show("未选择任何图片");
                    return;
                }

                // Only the first selected path is used; any extra selections are ignored.
                searchFile = new File(urls.get(0));

                // The thumbnail is redrawn from the new file before the search restarts, so the
                // info bar and the results match.
                showSearchThumbnail();
                restartSearch();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_flower_surf_by_search);

        // File is Serializable, so it travels as a serializable extra under the key createIntent
        // uses.
        searchFile = (File) getIntent().getSerializableExtra("key_file");

        emptyView = findViewById(R.id.empty_view);
        emptyView.setVisibility(View.GONE);

        footerView = new LoadingFooterView(getActivityContext());
        footerView.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Footer taps are ignored while a job is pending or after the last page, and this
                // is the only place the loading flag is checked.
                if (loading || noMore) {
                    return;
                }
                loadNextPage();
            }
        });

        infoLayout = (LinearLayout) findViewById(R.id.info_layout);
        redoButton = (Button) findViewById(R.id.redo_search);
        redoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing returns to the previous screen so the user can start a new search
                // there.
                finish();
            }
        });

        initAnimations();

        // Inflated without a parent. Its height and top drive the info bar in onScroll.
        headerView = getLayoutInflater().inflate(R.layout.activity_surf_head, null);

        gridView = (GridViewWithHeaderAndFooter) findViewById(R.id.grid);
        gridView.addFooterView(footerView.getRootView());
        gridView.addHeaderView(headerView);

        adapter = new FlowerListAdapter(getLayoutInflater(), getActivityContext());
        gridView.setAdapter(adapter);

        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_FLING) {
                    updateInfoVisibility(true);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                int headHeight = headerView.getMeasuredHeight();
                int firstVisibleIndex = gridView.getFirstVisiblePosition();

                // The bar shows only while the header's row is first and more than a third of the
                // header has scrolled off. A 300 px header with top -120 shows it; top -50 hides
                // it.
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

        // Runs last because both calls need infoLayout, adapter, emptyView and footerView, which
        // are all set above.
        showSearchThumbnail();
        restartSearch();
    }

    /**
     * No activity-name check here: any successful similar-commodity reply replaces the grid
     * contents.
     */
    public void onEventMainThread(SearchSimilarCommodityEvent event) {
        if (event.status == 1) {
            adapter.setItems(event.commodities);
        }
    }

    public void onEventMainThread(CommoditySearchEvent event) {
        // A case-insensitive match on the class name. A null activityName does not match.
        if (getClass().getName().equalsIgnoreCase(event.activityName)) {
            page = event.page;
            loading = false;
            noMore = event.status == 1 && !event.hasMore;
            hideStatusViews();

            // Statuses other than 1, 2 and 10 only update page, loading and noMore and hide the
            // status views.
            switch (event.status) {
                case 1:

                    keyword = event.imgUrl;

                    // An empty or null first page clears the grid and shows the empty view. Later
                    // pages append without touching the empty view.
                    if (event.page == 1) {
                        if (event.list != null && event.list.size() > 0) {
                            emptyView.setVisibility(View.GONE);
                            adapter.setItems(event.list);
                        } else {
                            adapter.clear();
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        adapter.addItems(event.list);
                    }

                    footerView.setState(LoadingFooterView.State.SUCCESS);

                    if (!event.hasMore) {
                        footerView.setState(LoadingFooterView.State.END);
                    } else {
                        footerView.getRootView().setVisibility(View.VISIBLE);
                    }

                    break;
                case 2:

                    // The error view appears only when page 1 failed, and its retry reloads page 1
                    // without clearing the grid. For a later page, only the footer shows ERROR.
                    if (event.page == 1) {
                        showNetworkError(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadPage(1);
                            }
                        });
                    }
                    // Overrides the event.page set above. For example, a failed page 3 leaves page
                    // at 2, so the next footer tap asks for 3 again.
                    page = event.page - 1;

                    footerView.setState(LoadingFooterView.State.ERROR);

                    break;
                case 10:

                    // Unlike status 2, the retry here runs restartSearch, which also clears the
                    // grid and the empty view first.
                    if (event.page == 1) {
                        showNetworkError(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                restartSearch();
                            }
                        });
                    }
                    page = event.page - 1;

                    footerView.setState(LoadingFooterView.State.ERROR);

                    break;
            }
        }
    }
}
