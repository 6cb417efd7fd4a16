/*
 * A fragment that shows a scrolling list of hot sellers under a header, which holds a banner pager
 * with a dot indicator and two grids of clothing items. Once the activity is created, it registers
 * with EventBus, builds the list and header, and queues four background jobs: recommended cloth,
 * user search, banners and the first seller page. Each job's result arrives as an event on the
 * main thread and fills the matching grid, banner or list. The footer's state controls seller
 * paging: scrolling to the end requests the next page unless the footer shows LOADING or END.
 */
package com.bramerix.customer.ui.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bramerix.customer.R;
import com.bramerix.customer.event.BannerEvent;
import com.bramerix.customer.events.GetHotSellerEvent;
import com.bramerix.customer.events.GetRecommendEvent;
import com.bramerix.customer.events.GetUserSearchEvent;
import com.bramerix.customer.jobs.GetBannerJob;
import com.bramerix.customer.jobs.GetHotSellerJob;
import com.bramerix.customer.jobs.GetRecommendClothJob;
import com.bramerix.customer.jobs.GetUserSearchJob;
import com.bramerix.customer.pojo.ClothDetail;
import com.bramerix.customer.pojo.ClothUser;
import com.bramerix.customer.pojo.User;
import com.bramerix.customer.ui.ClothDetailActivity;
import com.bramerix.customer.ui.StoreDetailActivity;
import com.bramerix.customer.ui.adapter.ImageSliderAdapter;
import com.bramerix.customer.ui.adapter.RecommendAdapter;
import com.bramerix.customer.ui.base.BaseActionFragment;
import com.bramerix.customer.views.LoadingFooterView;
import com.bramerix.customer.views.RecommendGridListener;
import com.bramerix.customer.views.RecommendGridView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import me.nereo.pageindicator.CirclePageIndicator;

@Deprecated
public class RecommendFragment extends BaseActionFragment {
	private ListView mListView;
	private RecommendAdapter mAdapter;
	private ViewPager mViewPager;
	private RecommendGridView mHotGrid;
	private RecommendGridView mSearchGrid;
	private ImageSliderAdapter mBannerAdapter;
	private LoadingFooterView mLoadingFooter;
	/**
	 * Seller page counter; it is incremented before each next-page request, and a failed result
	 * steps it back.
	 */
	private int mCurrentPage=1;
	private CirclePageIndicator mIndicator;

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_recommend, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		mLoadingFooter = new LoadingFooterView(getActivity());
		mAdapter = new RecommendAdapter(getActivity());
		mListView = (ListView) findContentView(R.id.list);
		// The header and the footer are both added before setAdapter; this order is needed on
		// older ListView versions.
		mListView.addHeaderView(getHotRecommendView());
		mListView.addFooterView(mLoadingFooter.getRootView());
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// getItem goes through the list's wrapping adapter, so it yields null for the
				// header and footer rows, and those taps are ignored.
				User user = (User) parent.getAdapter().getItem(position);
				if (user != null) {
					Intent intent = new Intent(getActivity(),
							StoreDetailActivity.class);
					intent.putExtra("user_data", user);
					startActivity(intent);
				}
			}
		});
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Any footer state other than END or LOADING (IDEL after page one, SUCCESS after
				// later pages or a failure) allows a request. Setting LOADING first stops the
				// following scroll callbacks from requesting the same page again.
				if (view.getAdapter().getCount() > 0
						&& firstVisibleItem + visibleItemCount >= totalItemCount) {
					if(mLoadingFooter.getState()!=LoadingFooterView.State.END){
						if(mLoadingFooter.getState()!=LoadingFooterView.State.LOADING){
							mLoadingFooter.setState(LoadingFooterView.State.LOADING);
							loadNextPageSeller();
						}
					}
				}
			}
		});
		GetRecommendClothJob job = new GetRecommendClothJob(getActivity());
		jobManager.addJobInBackground(job);
		GetUserSearchJob userSearchJob = new GetUserSearchJob(getActivity());
		jobManager.addJobInBackground(userSearchJob);
		GetBannerJob bannerJob = new GetBannerJob();
		jobManager.addJobInBackground(bannerJob);
		getFirstPageSeller();
	}

	@Override
	public void onDestroy() {
		if (EventBus.getDefault().isRegistered(this)) {
			try {
				EventBus.getDefault().unregister(this);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		super.onDestroy();
	}
	
	private void getFirstPageSeller(){
		getSellerData(1);
	}
	
	private void loadNextPageSeller(){
		mCurrentPage++;
		getSellerData(mCurrentPage);
	}
	
	private void getSellerData(int pageNum){
		GetHotSellerJob job = new GetHotSellerJob(getActivity());
		job.setPage(pageNum);
		jobManager.addJobInBackground(job);
	}

	private View getHotRecommendView() {
		View view = View.inflate(getActivity(), R.layout.cmp_recommend_header,
				null);
		mViewPager = (ViewPager) view.findViewById(R.id.viewpager);
		mBannerAdapter = new ImageSliderAdapter(getActivity());
		mViewPager.setAdapter(mBannerAdapter);
		mIndicator = (CirclePageIndicator)view.findViewById(R.id.indicator);
		mIndicator.setViewPager(mViewPager);
		mHotGrid = (RecommendGridView) view.findViewById(R.id.grid1);
		mSearchGrid = (RecommendGridView) view.findViewById(R.id.grid2);
		mHotGrid.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						int gridWidth = mHotGrid.getMeasuredWidth();
						// Splits the measured width into four columns minus the grid's column
						// spacing; for example, 720 px with 10 px spacing gives columns of 720 / 4
						// - 10 = 170 px.
						int columnWidth = gridWidth / 4
								- mHotGrid.getColumnSpace();
						mHotGrid.setColumnWidth(columnWidth);

						// From API 16 on, the listener is removed with
						// removeOnGlobalLayoutListener; older versions only have the deprecated
						// removeGlobalOnLayoutListener. Removing it makes the sizing run once.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
							mHotGrid.getViewTreeObserver()
									.removeOnGlobalLayoutListener(this);
						} else {
							mHotGrid.getViewTreeObserver()
									.removeGlobalOnLayoutListener(this);
						}
					}
				});

		mHotGrid.setOnItemClickListener(new RecommendGridListener() {

			@Override
			public void onItemClick(int position, RecommendGridView v,
					List<ClothDetail> images) {
				// The grid passes back its own item list, and the tapped position indexes into it.
				if (images != null && images.size() > 0) {
					ClothDetail data = images.get(position);
					if (data != null) {
						Intent intent = new Intent(getActivity(),
								ClothDetailActivity.class);
						intent.putExtra("goods_data", data);
						startActivity(intent);
					}
				}
			}
		});

		mSearchGrid.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						int gridWidth = mSearchGrid.getMeasuredWidth();
						int columnWidth = gridWidth / 4
								- mSearchGrid.getColumnSpace();
						mSearchGrid.setColumnWidth(columnWidth);
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
							mSearchGrid.getViewTreeObserver()
									.removeOnGlobalLayoutListener(this);
						} else {
							mSearchGrid.getViewTreeObserver()
									.removeGlobalOnLayoutListener(this);
						}
					}
				});
		
		mSearchGrid.setOnItemClickListener(new RecommendGridListener() {

			@Override
			public void onItemClick(int position, RecommendGridView v,
					List<ClothDetail> images) {
				if (images != null && images.size() > 0) {
					ClothDetail data = images.get(position);
					if (data != null) {
						Intent intent = new Intent(getActivity(),
								ClothDetailActivity.class);
						intent.putExtra("goods_data", data);
						startActivity(intent);
					}
				}
			}
		});

		return view;
	}

	public void onEventMainThread(GetRecommendEvent event) {
		if (event.state == 1) {
			// An empty result leaves whatever the grid already shows.
			if (event.datas.size() > 0) {
				mHotGrid.setData(event.datas);
			}
		}
	}

	public void onEventMainThread(GetUserSearchEvent event) {
		if (event.state == 1) {
			if (event.datas.size() > 0) {
				// The grid takes ClothDetail items, so the cloth is pulled out of each ClothUser
				// in the order the server returned them.
				List<ClothDetail> details = new ArrayList<ClothDetail>();
				for (ClothUser cu : event.datas) {
					details.add(cu.cloth);
				}
				mSearchGrid.setData(details);
			}
		}
	}
	
	public void onEventMainThread(GetHotSellerEvent event){
		switch (event.state) {
		case 1:
			// Later pages are appended and re-arm the footer, or end it when hasNextPage is false.
			// Page one replaces the list and leaves the footer IDEL, which still lets scrolling
			// ask for page two.
			if(event.page!=1){
				mLoadingFooter.setState(LoadingFooterView.State.SUCCESS);
				mAdapter.appendListData(event.datas);
				if(!event.hasNextPage){
					mLoadingFooter.setState(LoadingFooterView.State.END);
				}
			}else if(event.page==1){
				mLoadingFooter.setState(LoadingFooterView.State.IDEL);
				mAdapter.setListData(event.datas);
			}
			mCurrentPage = event.page;
			break;
		case 2:
			// A failed page is given back, so the next scroll asks for it again.
			mCurrentPage--;
			mLoadingFooter.setState(LoadingFooterView.State.SUCCESS);
			break;
		case 4:
			// State 4 stops paging for good by setting the footer to END.
			mLoadingFooter.setState(LoadingFooterView.State.END);
			break;
		default:
			break;
		}
	}
	
	public void onEventMainThread(BannerEvent event){
		if(event.status == 1){
			if(event.list !=null){
				mBannerAdapter.setPaths(BannerPaths.of(event.list));
				// The indicator is told to refresh so its dots match the new number of banner
				// pages.
				mIndicator.notifyDataSetChanged();
			}
		}
	}
}
