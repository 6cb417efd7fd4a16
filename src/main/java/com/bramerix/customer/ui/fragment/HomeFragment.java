/*
 * Shows new cloth items in a grid under a rotating banner header, with pull-to-refresh,
 * page-by-page loading at the end of the grid, a local response cache, and opening
 * ClothDetailActivity when an item is tapped. onActivityCreated registers on the default EventBus
 * and builds the views, then fills banners and the first page from ApiCacheKeeper or queues
 * GetBannerJob and GetNewClothListJob. Results come back through the onEventMainThread handlers,
 * which cache page 1 and the banners and update the adapters. mLoadingFooter's state gates paging:
 * LOADING while a request is pending, SUCCESS when more may be loaded, END when the server reports
 * no next page. onDestroy clears pending handler messages and unregisters from the bus.
 */
package com.bramerix.customer.ui.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bramerix.customer.R;
import com.bramerix.customer.preferences.Preferences;
import com.bramerix.customer.dao.ApiCacheKeeper;
import com.bramerix.customer.dao.tables.ApiCache;
import com.bramerix.customer.event.BannerEvent;
import com.bramerix.customer.events.GetNewClothListEvent;
import com.bramerix.customer.jobs.GetBannerJob;
import com.bramerix.customer.jobs.GetNewClothListJob;
import com.bramerix.customer.pojo.ClothDetail;
import com.bramerix.customer.pojo.Banner;
import com.bramerix.customer.ui.ClothDetailActivity;
import com.bramerix.customer.ui.adapter.HomeAdapter;
import com.bramerix.customer.ui.adapter.ImageSliderAdapter;
import com.bramerix.customer.ui.base.BaseActionFragment;
import com.bramerix.customer.views.LoadingFooterView;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.GridViewWithHeaderAndFooter;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

import me.nereo.pageindicator.CirclePageIndicator;

public class HomeFragment extends BaseActionFragment {
    /**
     * Milliseconds each banner slide stays before the next one.
     */
    private static final int AUTO_SCROLL_DELAY = 3000;
    private static final int WHAT_AUTO_SCROLL = 1;
    private GridViewWithHeaderAndFooter mGridView;
    private HomeAdapter mAdapter;
    private PtrClassicFrameLayout mPtrFrameLayout;
    private LoadingFooterView mLoadingFooter;
    private ApiCacheKeeper mCacheKeeper;
    /**
     * Last page returned successfully; starting at 1 means a cached first page is followed by a
     * request for page 2.
     */
    private int mCurrentPage = 1;
    private ViewPager mViewPager;
    private ImageSliderAdapter mBannerAdapter;
    private CirclePageIndicator mIndicator;
    /**
     * Each WHAT_AUTO_SCROLL message moves the banner one page and posts the next, keeping rotation
     * going until messages are removed; with no banners it clears them and the chain ends.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == WHAT_AUTO_SCROLL) {
                if (mViewPager.getAdapter().getCount() > 0) {
                    int position = mViewPager.getCurrentItem();
                    // Wraps around: with 4 banners and page 3 showing, (3 + 1) % 4 = 0.
                    int nextPosition = (position + 1) % mViewPager.getAdapter().getCount();
                    mViewPager.setCurrentItem(nextPosition, true);
                    mHandler.sendEmptyMessageDelayed(WHAT_AUTO_SCROLL, AUTO_SCROLL_DELAY);
                } else {
                    mHandler.removeMessages(WHAT_AUTO_SCROLL);
                }
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mCacheKeeper = new ApiCacheKeeper(getActivity());
        // Registers only once, since registering a subscriber twice makes EventBus throw; it
        // happens before the jobs below can post their results.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        mLoadingFooter = new LoadingFooterView(getActivity());
        mAdapter = new HomeAdapter(getActivity());
        mPtrFrameLayout = (PtrClassicFrameLayout) findContentView(R.id.rotate_header_list_view_frame);
        mPtrFrameLayout.setLastUpdateTimeRelateObject(this);
        // Horizontal drags, such as banner swipes, do not start a refresh.
        mPtrFrameLayout.disableWhenHorizontalMove(true);
        mPtrFrameLayout.setInterceptEventWhileWorking(true);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                new Preferences(getActivity()).writeLastRefreshTime(System.currentTimeMillis());
                // Both a manual pull and the automatic refresh at the end of onActivityCreated
                // arrive here and reload page 1.
                getFirstPageCloth();
            }
        });

        mGridView = (GridViewWithHeaderAndFooter) findContentView(R.id.grid);
        // Header and footer go on before setAdapter; building the header also creates mViewPager,
        // mBannerAdapter and mIndicator, used later in this method.
        mGridView.addHeaderView(getBannerHeaderView());
        mGridView.addFooterView(mLoadingFooter.getRootView());
        mGridView.setAdapter(mAdapter);

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid's adapter resolves the position with the header cells counted; a null
                // item opens nothing.
                ClothDetail detail = (ClothDetail) parent.getAdapter().getItem(position);
                if(detail != null) {
                    Intent intent = new Intent(getActivity(), ClothDetailActivity.class);
                    // Passes the whole ClothDetail to the detail screen under the key goods_data.
                    intent.putExtra("goods_data", detail);
                    startActivity(intent);
                }
            }
        });

        mGridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Rotation pauses while the grid scrolls or flings and resumes 3 seconds after it
                // settles.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    mHandler.sendEmptyMessageDelayed(WHAT_AUTO_SCROLL, AUTO_SCROLL_DELAY);
                } else {
                    mHandler.removeMessages(WHAT_AUTO_SCROLL);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if(view.getAdapter().getCount() > 0) {
                    // True once the last cell is on screen, e.g. first visible 8 plus 4 visible =
                    // 12 of 12; header and footer cells are included in the total.
                    if(firstVisibleItem + visibleItemCount >= totalItemCount && totalItemCount != 0) {
                        // Only SUCCESS starts a load, so a pending request (LOADING) or the end of
                        // the data (END) blocks another.
                        if(mLoadingFooter.getState() == LoadingFooterView.State.SUCCESS) { // 正常状态才自动加载
                            loadNextPageCloth();
                        }
                    }
                }
            }
        });

        // Runs once after the first layout: it sets item height to a quarter of the grid width,
        // e.g. 1080 px gives 270 px, then removes itself; before Jelly Bean only the older removal
        // method exists.
        mGridView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int w = mGridView.getWidth();
                int itemHeight = w  / 4;
                mAdapter.setItemHeight(itemHeight);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mGridView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    mGridView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });

        // Cached banners are shown at once; otherwise GetBannerJob is queued and its BannerEvent
        // fills the slider.
        ApiCache bannerCache = mCacheKeeper.getCacheJsonByJob(GetBannerJob.class.getSimpleName());
        if(bannerCache != null) {
            Banner[] banners = new Gson().fromJson(bannerCache.response, Banner[].class);
            mBannerAdapter.setPaths(BannerPaths.of(java.util.Arrays.asList(banners)));
            mIndicator.notifyDataSetChanged();
        }else {
            GetBannerJob bannerJob = new GetBannerJob();
            jobManager.addJobInBackground(bannerJob);
        }

        // Rotation starts here. This fragment has no onResume or onPause handling, so rotation is
        // stopped only by scrolling, by an empty banner list, or at destroy.
        mHandler.sendEmptyMessageDelayed(WHAT_AUTO_SCROLL, AUTO_SCROLL_DELAY);

        // A cached first page is shown with the footer at SUCCESS so scrolling can fetch page 2;
        // with no cache, page 1 is requested.
        ApiCache cache = mCacheKeeper.getCacheJsonByJob(GetNewClothListJob.class.getSimpleName());
        if(cache != null) {
            TypeToken<ArrayList<ClothDetail>> token = new TypeToken<ArrayList<ClothDetail>>() {};
            ArrayList<ClothDetail> data = new Gson().fromJson(cache.response, token.getType());
            mAdapter.setData(data);
            mLoadingFooter.setState(LoadingFooterView.State.SUCCESS);
        }else {
            getFirstPageCloth();
        }

        // When showAutoRefresh returns true for the current time, the refresh header is pulled 500
        // ms later, which runs onRefreshBegin and reloads page 1.
        if(new Preferences(getActivity()).showAutoRefresh(System.currentTimeMillis())) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPtrFrameLayout.autoRefresh();
                }
            }, 500);
        }
    }

    /**
     * Closes the refresh header 1.5 seconds after the call.
     */
    private void updateData() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtrFrameLayout.refreshComplete();
            }
        }, 1500);
    }

    @Override
    public void onDestroy() {
        // Passing null removes every pending message and callback on mHandler, which ends banner
        // rotation.
        mHandler.removeCallbacksAndMessages(null);
        if (EventBus.getDefault().isRegistered(this)) {
            // An unregister failure is printed, not rethrown, so super.onDestroy still runs.
            try{
                EventBus.getDefault().unregister(this);
            }catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        super.onDestroy();
    }

    /**
     * Records the refresh time and requests page 1.
     */
    private void getFirstPageCloth() {
        new Preferences(getActivity()).writeLastRefreshTime(System.currentTimeMillis());
        getClothData(1);
    }

    private void loadNextPageCloth() {
        getClothData(mCurrentPage + 1);
    }

    /**
     * The footer goes to LOADING at once, blocking more scroll loads, but the job is queued only
     * 500 ms later; page is final so the delayed runnable can use it. No page size is set here.
     */
    private void getClothData(final int page) {
        mLoadingFooter.setState(LoadingFooterView.State.LOADING);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                GetNewClothListJob job = new GetNewClothListJob(getActivity());
                job.setPage(page);
                jobManager.addJobInBackground(job);
            }
        },500);
    }

    /**
     * Inflates the banner header and stores the slider, its adapter and the indicator in the
     * fields the rotation handler and banner code share.
     */
    private View getBannerHeaderView() {
        View headerView = View.inflate(getActivity(), R.layout.cmp_home_header, null);
        mViewPager = (ViewPager) headerView.findViewById(R.id.viewpager);
        mBannerAdapter = new ImageSliderAdapter(getActivity());
        mViewPager.setAdapter(mBannerAdapter);

        mIndicator = (CirclePageIndicator) headerView.findViewById(R.id.indicator);
        mIndicator.setViewPager(mViewPager);
        mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state != ViewPager.SCROLL_STATE_IDLE) {//如果用户正在操作，则不自动轮播
                    mHandler.removeMessages(WHAT_AUTO_SCROLL);
                } else {//开始自动轮播
                    mHandler.sendEmptyMessageDelayed(WHAT_AUTO_SCROLL, AUTO_SCROLL_DELAY);
                }
            }
        });
        return headerView;
    }

    public void onEventMainThread(GetNewClothListEvent event) {
        // Runs for every result, so the refresh header closes after success or failure.
        mPtrFrameLayout.refreshComplete();
        if (event.state == 1) {
            // Page 1 replaces the grid and overwrites the cache; later pages are appended and not
            // cached, so the next start shows only page 1.
            mCurrentPage = event.page;
            if (event.page == 1) {
                ApiCache c = new ApiCache();
                c.apiUrl = "/pages/Cloth/list.do";
                c.jobName = GetNewClothListJob.class.getSimpleName();
                c.date = System.currentTimeMillis();
                c.response = new Gson().toJson(event.datas);
                mCacheKeeper.save(c);
                mAdapter.setData(event.datas);
            } else {
                mAdapter.appendData(event.datas);
            }

            // END replaces SUCCESS when the server reports no next page, so onScroll stops
            // loading.
            mLoadingFooter.setState(LoadingFooterView.State.SUCCESS);
            if(!event.hasNextPage) {
                mLoadingFooter.setState(LoadingFooterView.State.END);
            }
        } else if (event.state == 2) {
            // On failure mCurrentPage is unchanged, so the next scroll to the end asks for the
            // same page again.
            mLoadingFooter.setState(LoadingFooterView.State.SUCCESS);
        }
    }

    /**
     * Saves a non-null banner list to the cache under GetBannerJob's name and then shows it; the
     * indicator is notified so its dots match the new page count.
     */
    public void onEventMainThread(BannerEvent event) {
        if (event.status == 1) {
            if(event.list != null) {
                ApiCache c = new ApiCache();
                c.apiUrl = "/pages/Common/list.do";
                c.jobName = GetBannerJob.class.getSimpleName();
                c.date = System.currentTimeMillis();
                c.response = new Gson().toJson(event.list);
                mCacheKeeper.save(c);
                mBannerAdapter.setPaths(BannerPaths.of(event.list));
                mIndicator.notifyDataSetChanged();
            }
        }
    }
}
