/*
 * Shows a reference garment in a header above a three-column grid of similar garments fetched by
 * SearchSimilarClothJob. onCreate reads the reference from the intent, binds it into the header
 * and requests page 1. Results come back through onEventMainThread, which accepts only events
 * tagged with this activity's simple class name. Tapping a grid item makes it the new reference:
 * the header is rebound, the grid scrolls to the top and page 1 is requested again. Direction
 * changes from the scroll listener slide the header out or back in, by the header height measured
 * on the first layout pass.
 */
package com.bramerix.customer.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bramerix.customer.R;
import com.bramerix.customer.events.SearchSimilarClothEvent;
import com.bramerix.customer.jobs.SearchSimilarClothJob;
import com.bramerix.customer.pojo.ClothDetail;
import com.bramerix.customer.ui.adapter.GoodsSimilarAdapter;
import com.bramerix.customer.ui.base.LoginSyncActivity;
import com.bramerix.customer.ui.delegate.ScrollDirectionListener;
import com.bramerix.customer.utils.DensityUtils;
import com.bramerix.customer.views.LoadingFooterView;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

public class GoodsSimilarActivity extends LoginSyncActivity {

    private View mViewHeader;
    private ClothDetail mReferData;
    /**
     * Overwritten with the page number of each successful event.
     */
    private int mCurrentPage = 1;
    private GridViewWithHeaderAndFooter mGridView;
    private GoodsSimilarAdapter mAdapter;
    /**
     * Set once in the first global layout callback. It is 0 before that, so an animation started
     * earlier would move the header by 0 pixels.
     */
    private int mHeaderHeight;

    /**
     * Set to LOADING when a job is queued, then to SUCCESS or END when a successful result
     * arrives.
     */
    private LoadingFooterView mLoadingFooter;

    public static final String EXTRA_REFER_DATA = "refer_data";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_similar);
        // Page loads are requested only when this is non-null, because loadData reads its uuid.
        mReferData = getIntent().getParcelableExtra(EXTRA_REFER_DATA);
        mLoadingFooter = new LoadingFooterView(this);


        mViewHeader = findViewById(R.id.header);
        mGridView = (GridViewWithHeaderAndFooter) findViewById(R.id.grid);
        mAdapter = new GoodsSimilarAdapter(this);
        mGridView.setAdapter(mAdapter);
        mGridView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                // The grid width is split over three columns, less 6dp for spacing. For example,
                // 1080px at density 3 gives 360 - 18 = 342px per item.
                int itemHeight = mGridView.getWidth() / 3 - DensityUtils.dp2px(GoodsSimilarActivity.this, 6);
                mHeaderHeight = mViewHeader.getMeasuredHeight();
                mAdapter.setHeaderHeight(mHeaderHeight);
                mAdapter.setNumberColumn(3);
                mAdapter.setItemHeight(itemHeight);


                // Before API 16 only removeGlobalOnLayoutListener exists. The listener is removed
                // after its first run, so the sizes are computed once.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    mGridView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    mGridView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ClothDetail detail = (ClothDetail) parent.getAdapter().getItem(position);
                if (detail != null) {
                    // Scrolls back to the top so the reloaded page 1 is seen from its start.
                    mGridView.smoothScrollToPosition(0);
                    researchByThisItem(detail);
                }
            }
        });
        mGridView.setOnScrollListener(new ScrollDirectionListener(0) {
            @Override
            public void onNormalScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (view.getAdapter().getCount() > 0) {
                    if (firstVisibleItem + visibleItemCount >= totalItemCount && totalItemCount != 0)
                        if (mLoadingFooter.getState() == LoadingFooterView.State.SUCCESS) {
                        }
                }
            }

            // A downward direction hides the header and an upward one shows it.
            @Override
            public void onDirectionChanged(boolean isDown) {
                if (isDown) {
                    hideHeader();
                } else {
                    showHeader();
                }
            }
        });

        bindReferData(mReferData);

        if (mReferData != null) {
            loadData(1);
        }
    }

    /**
     * Fills the header views from detail. The header click reads mReferData when tapped, so after
     * researchByThisItem it opens the new reference.
     */
    private void bindReferData(ClothDetail detail) {
        //表头
        ImageView goodsImage = (ImageView) findViewById(R.id.goods_img);
        mViewHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mReferData != null) {
                    Intent intent = new Intent(GoodsSimilarActivity.this, ClothDetailActivity.class);
                    intent.putExtra("goods_data", mReferData);
                    startActivity(intent);
                }
            }
        });
        // imgUrl is a path that is appended to the site root.
        ImageLoader.getInstance().displayImage("http://www.bramerix.com" + detail.imgUrl, goodsImage);

        TextView goodsName = (TextView) findViewById(R.id.goods_name);
        goodsName.setText("货号：" + detail.title);

        TextView storeName = (TextView) findViewById(R.id.store_name);
        storeName.setText(detail.user.company);
        ImageView storeBadge = (ImageView) findViewById(R.id.store_badge);
        int badge = detail.user.level;
        // The badge drawable level is capped at 3, e.g. a user level of 7 becomes 3. Values below
        // 3 pass through unchanged.
        if (badge >= 3)
            badge = 3;
        storeBadge.getDrawable().setLevel(badge);

        RatingBar storeLevel = (RatingBar) findViewById(R.id.store_level);
        int level = detail.user.rating;
        // The rating, capped at 5, is used as the number of stars shown, e.g. a rating of 8 shows
        // 5 stars.
        if (level >= 5)
            level = 5;
        storeLevel.setNumStars(level);


        TextView storeAddress = (TextView) findViewById(R.id.goods_address);
        String address = detail.user.addr;

        if (!TextUtils.isEmpty(address)) {
            // Addresses longer than 8 characters are cut to their first 8 followed by an ellipsis.
            // A null or empty address is replaced with a fixed placeholder text.
            if (address.length() > 8) {
                address = address.substring(0, 8) + "…";
            }
        } else {
            address = "未知";
        }

        storeAddress.setText(address);

        TextView storeDistance = (TextView) findViewById(R.id.goods_distance);
        // The distance is always shown as the fixed text "0km".
        storeDistance.setText("0km");


        TextView storePrice = (TextView) findViewById(R.id.goods_prize);
        TextView priceUnit = (TextView) findViewById(R.id.prize_unit);
        // The price gets a currency sign only when it is non-empty and lacks the negotiable
        // marker. Otherwise a fixed negotiable label is shown at 14sp and the unit label is
        // hidden.
        if (!TextUtils.isEmpty(detail.price) && !detail.price.contains("面议")) {
            storePrice.setText("￥" + detail.price);
            priceUnit.setVisibility(View.VISIBLE);
        } else {
            storePrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            storePrice.setText("价格面议");
            priceUnit.setVisibility(View.GONE);
        }

    }

    private void loadNextPage() {
        loadData(++mCurrentPage);
    }

    /**
     * Sets the footer to LOADING and queues a job for the current reference's uuid with 30 items
     * per page. The job is tagged with this class's simple name, which onEventMainThread checks.
     * mReferData must be non-null here.
     */
    private void loadData(int page) {
        mLoadingFooter.setState(LoadingFooterView.State.LOADING);
        SearchSimilarClothJob job = new SearchSimilarClothJob(GoodsSimilarActivity.this);
        job.setUuid(mReferData.uuid);
        job.setPage(page);
        job.setPageSize(30);
        job.setActivityName(getClass().getSimpleName());
        jobManager.addJobInBackground(job);
    }

    public void onEventMainThread(SearchSimilarClothEvent event) {
        // Other screens can receive the same event type, so only results requested by this
        // activity are applied.
        if (event.activityName.equalsIgnoreCase(getClass().getSimpleName())) {
            if (event.state == 1) {
                mCurrentPage = event.page;
                // Only page 1 replaces the adapter's data. For any other page, only mCurrentPage
                // and the footer state change here.
                if (event.page == 1) {
                    mAdapter.setListData(event.datas);
                }
                // The footer goes to SUCCESS first and ends at END when the server reports no
                // further page.
                mLoadingFooter.setState(LoadingFooterView.State.SUCCESS);
                if (!event.hasNextPage) {
                    mLoadingFooter.setState(LoadingFooterView.State.END);
                }
            }
        }
    }


    /**
     * mReferData must be assigned before loadData(1), which reads its uuid.
     */
    private void researchByThisItem(ClothDetail detail) {
        bindReferData(detail);
        mReferData = detail;
        loadData(1);
    }

    /**
     * 隐藏表头
     */
    private void hideHeader() {
        // Slides the header up by its own height over 200ms. fillAfter keeps it off-screen, and
        // setting INVISIBLE at the end lets showHeader's check pass later.
        if (mViewHeader.getVisibility() == View.VISIBLE) {
            TranslateAnimation hideAnimation = new TranslateAnimation(0, 0, 0, -mHeaderHeight);
            hideAnimation.setDuration(200);
            hideAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            hideAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mViewHeader.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            hideAnimation.setFillAfter(true);
            mViewHeader.startAnimation(hideAnimation);
        }
    }

    /**
     * 显示表头
     */
    private void showHeader() {
        // Slides the header down from above over 300ms. It becomes VISIBLE at the animation's
        // start, so it is drawn while it moves in.
        if (mViewHeader.getVisibility() != View.VISIBLE) {
            TranslateAnimation showAnimation = new TranslateAnimation(0, 0, -mHeaderHeight, 0);
            showAnimation.setDuration(300);
            showAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            showAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    if (mViewHeader.getVisibility() != View.VISIBLE) {
                        mViewHeader.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            showAnimation.setFillAfter(true);
            mViewHeader.startAnimation(showAnimation);
        }
    }


}
