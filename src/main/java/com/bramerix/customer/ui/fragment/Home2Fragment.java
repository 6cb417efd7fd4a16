/*
 * Shows new cloth items in a list under a rotating banner header, with pull-to-refresh,
 * page-by-page loading when the list is scrolled to its end, and a local response cache.
 * onActivityCreated builds the views, then fills banners and the list from ApiCacheKeeper when
 * cached data exists, or queues GetBannerJob and GetNewClothListJob otherwise. Results come back
 * through the onEventMainThread handlers, which cache page 1 and the banners and update the
 * adapters. mLoadingFooter's state gates paging: LOADING while a request runs, SUCCESS when
 * another page may be requested, END once the server reports no next page. Banner rotation runs on
 * mHandler as self-rescheduling delayed messages, paused while the list or banner is being
 * scrolled and while the fragment is paused.
 */
package com.bramerix.customer.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bramerix.customer.R;
import com.bramerix.customer.preferences.Preferences;
import com.bramerix.customer.dao.ApiCacheKeeper;
import com.bramerix.customer.dao.tables.ApiCache;
import com.bramerix.customer.events.DoCancelCollectEvent;
import com.bramerix.customer.events.DoCollectEvent;
import com.bramerix.customer.event.BannerEvent;
import com.bramerix.customer.events.GetNewClothListEvent;
import com.bramerix.customer.jobs.GetBannerJob;
import com.bramerix.customer.jobs.GetNewClothListJob;
import com.bramerix.customer.pojo.ClothDetail;
import com.bramerix.customer.pojo.Banner;
import com.bramerix.customer.ui.adapter.Home2Adapter;
import com.bramerix.customer.ui.adapter.ImageSliderAdapter;
import com.bramerix.customer.ui.base.ActionBar;
import com.bramerix.customer.ui.base.BaseActionFragment;
import com.bramerix.customer.views.LoadingFooterView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

import me.nereo.pageindicator.CirclePageIndicator;

public class Home2Fragment extends BaseActionFragment {
    /**
     * Banner rotation interval in milliseconds: each slide stays 3 seconds before the next one.
     */
    private static final int AUTO_SCROLL_DELAY = 3000;
    private static final int WHAT_AUTO_SCROLL = 1;
    private ListView mListView;
    private Home2Adapter mAdapter;
    private PtrClassicFrameLayout mPtrFrameLayout;
    private LoadingFooterView mLoadingFooter;
    private ApiCacheKeeper mCacheKeeper;
    /**
     * Last page the server returned successfully; it starts at 1, so after a cached first page the
     * first scroll to the end requests page 2.
     */
    private int mCurrentPage = 1;
    private ViewPager mViewPager;
    private ImageSliderAdapter mBannerAdapter;
    private CirclePageIndicator mIndicator;
    /**
     * Each WHAT_AUTO_SCROLL message advances the banner one page and posts the next message, so
     * one message keeps rotation going until it is removed; with no banners it clears pending
     * messages and the chain stops.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == WHAT_AUTO_SCROLL) {
                if (mViewPager.getAdapter().getCount() > 0) {
                    int position = mViewPager.getCurrentItem();
                    // Wraps back to the first page: with 3 banners and page 2 showing, (2 + 1) % 3
                    // = 0.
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
    public void onPause()
    {
        // Stops rotation while the fragment is not visible; onResume starts it again.
        mHandler.removeMessages(WHAT_AUTO_SCROLL);
        super.onPause();
    }

    @Override
    public void onResume()
    {
        // Starts rotation in this fragment, so the first slide change comes 3 seconds after
        // resume.
        mHandler.sendEmptyMessageDelayed(WHAT_AUTO_SCROLL, AUTO_SCROLL_DELAY);
        super.onResume();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_2, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final ActionBar actionBar = new ActionBar(findContentView(R.id.actionbar), getActivity());
        actionBar.setLeftButton(getResources().getDrawable(R.drawable.btn_menu), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleMenu();
            }
        });

        mLoadingFooter = new LoadingFooterView(getActivity());
        mCacheKeeper = new ApiCacheKeeper(getActivity());
        mListView = (ListView) findContentView(R.id.list);
        mAdapter = new Home2Adapter(getActivity());
        // Header and footer are added before setAdapter; building the header also creates
        // mViewPager, mBannerAdapter and mIndicator, which getOriginalBanner below needs.
        mListView.addHeaderView(getBannerHeaderView());
        mListView.addFooterView(mLoadingFooter.getRootView());
        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Rotation pauses while the list scrolls or flings and resumes 3 seconds after it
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
                    // True once the last row is on screen, e.g. first visible 5 plus 6 visible =
                    // 11 of 11 rows; the total counts the header and footer rows as well.
                    if(firstVisibleItem + visibleItemCount >= totalItemCount && totalItemCount != 0) {
                        // Only SUCCESS starts a load: LOADING blocks repeat requests from the many
                        // onScroll calls during one request, and END stops paging.
                        if(mLoadingFooter.getState() == LoadingFooterView.State.SUCCESS) { // 正常状态才自动加载
                            loadNextPageCloth();
                        }
                    }
                }
            }
        });

        mPtrFrameLayout = (PtrClassicFrameLayout) findContentView(R.id.rotate_header_list_view_frame);
        mPtrFrameLayout.setLastUpdateTimeRelateObject(this);
        // Horizontal drags, such as swiping the banner, do not start a pull-to-refresh.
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
                getFirstPageCloth();
            }
        });

        getOriginalBanner();
        // A cached first page is shown without a request, and setting the footer to SUCCESS lets
        // scrolling fetch page 2; with no cache, page 1 is requested.
        ApiCache cache = mCacheKeeper.getCacheJsonByJob(GetNewClothListJob.class.getSimpleName());
        if(cache != null) {
            TypeToken<ArrayList<ClothDetail>> token = new TypeToken<ArrayList<ClothDetail>>() {};
            ArrayList<ClothDetail> data = new Gson().fromJson(cache.response, token.getType());
            mAdapter.setData(data);
            mLoadingFooter.setState(LoadingFooterView.State.SUCCESS);
        }else {
            getFirstPageCloth();
        }
    }

    /**
     * Fills the slider from the cached banner response when one exists; otherwise it queues
     * GetBannerJob, whose result arrives as a BannerEvent. getBannerHeaderView must have run
     * first.
     */
    private void getOriginalBanner() {
        ApiCache bannerCache = mCacheKeeper.getCacheJsonByJob(GetBannerJob.class.getSimpleName());
        if(bannerCache != null) {
            Banner[] banners = new Gson().fromJson(bannerCache.response, Banner[].class);
            mBannerAdapter.setPaths(BannerPaths.of(java.util.Arrays.asList(banners)));
            mIndicator.notifyDataSetChanged();
        }else {
            GetBannerJob bannerJob = new GetBannerJob();
            jobManager.addJobInBackground(bannerJob);
        }
    }

    /**
     * Inflates the banner header and stores the slider, its adapter and the indicator in the
     * fields that the rotation handler and the banner methods use.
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
                // Any drag or settle pauses rotation.
                if (state != ViewPager.SCROLL_STATE_IDLE) {//如果用户正在操作，则不自动轮播
                    mHandler.removeMessages(WHAT_AUTO_SCROLL);
                } else {//开始自动轮播
                    mHandler.sendEmptyMessageDelayed(WHAT_AUTO_SCROLL, AUTO_SCROLL_DELAY);
                }
            }
        });
        return headerView;
    }

    /**
     * Requests page 1 and records the refresh time; used by pull-to-refresh, by first start
     * without a cache, and after a collect change.
     */
    private void getFirstPageCloth() {
        new Preferences(getActivity()).writeLastRefreshTime(System.currentTimeMillis());
        getClothData(1);
    }

    private void loadNextPageCloth() {
        // Only a successful response raises the page number, setting it from event.page.
        getClothData(mCurrentPage + 1);
    }

    /**
     * The footer goes to LOADING before the job is queued, so the scroll listener makes no second
     * request until the result handler resets it. Each page asks for 10 items.
     */
    private void getClothData(int page) {
        mLoadingFooter.setState(LoadingFooterView.State.LOADING);
        GetNewClothListJob job = new GetNewClothListJob(getActivity());
        job.setPage(page);
        job.setPageSize(10);
        jobManager.addJobInBackground(job);
    }

    /**
     * A successful collect reloads from page 1, replacing both the shown list and its cache.
     */
    public void onEventMainThread(DoCollectEvent event) {
        if (event.state == 1) {
            getFirstPageCloth();
        }
    }

    /**
     * Same page-1 reload as for DoCollectEvent, after a successful cancel.
     */
    public void onEventMainThread(DoCancelCollectEvent event) {
        if (event.state == 1) {
            getFirstPageCloth();
        }
    }

    public void onEventMainThread(GetNewClothListEvent event) {
        // Runs for every result, so the refresh header closes whether the request succeeded or
        // failed.
        mPtrFrameLayout.refreshComplete();
        if (event.state == 1) {
            // Page 1 replaces the list and overwrites the cache; later pages are appended and not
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

            // SUCCESS is set first and then replaced by END when no further page exists, which
            // keeps onScroll from loading again.
            mLoadingFooter.setState(LoadingFooterView.State.SUCCESS);
            if(!event.hasNextPage) {
                mLoadingFooter.setState(LoadingFooterView.State.END);
            }
        } else if (event.state == 2) {
            // A failed request leaves mCurrentPage as it was, so the next scroll retries that page.
            mLoadingFooter.setState(LoadingFooterView.State.SUCCESS);
        }
    }

    /**
     * Saves a non-null banner list to the cache under GetBannerJob's name and then shows it; the
     * indicator is notified so its dot count follows the new page count.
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
