/*
 * Shows a paged grid of the newest cloth items under a header that starts an image search from the
 * camera, the gallery or a past search. Page loads and searches run as jobs on jobManager. Their
 * results come back as EventBus events, and the onEventMainThread handlers fill the adapter, move
 * the footer state and open SearchResultActivity. mUploadFile is shared state: the camera, the
 * gallery or a history pick sets it, the saved bundle keeps it across recreation, and the search
 * event reads it to build the result intent and the history record. A stored search posts a sticky
 * HistoryCacheEvent, and the history handler here then reloads the header's history strip.
 */
package com.bramerix.customer.ui.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.baoyz.actionsheet.ActionSheet;
import com.bramerix.customer.R;
import com.bramerix.customer.preferences.Preferences;
import com.bramerix.customer.db.SearchHistoryDao;
import com.bramerix.customer.cache.SearchHistory;
import com.bramerix.customer.events.GetNewClothListEvent;
import com.bramerix.customer.events.HistoryCacheEvent;
import com.bramerix.customer.events.SearchImageEvent;
import com.bramerix.customer.jobs.GetNewClothListJob;
import com.bramerix.customer.jobs.SearchImageJob;
import com.bramerix.customer.pojo.ClothDetail;
import com.bramerix.customer.ui.ClothDetailActivity;
import com.bramerix.customer.ui.SearchHistoryActivity;
import com.bramerix.customer.ui.SearchResultActivity;
import com.bramerix.customer.ui.adapter.NewestGoodsAdapter;
import com.bramerix.customer.ui.base.ActionBar;
import com.bramerix.customer.ui.base.BaseActionFragment;
import com.bramerix.customer.utils.UriUtils;
import com.bramerix.customer.utils.FileUtils;
import com.bramerix.customer.utils.Utils;
import com.bramerix.customer.views.LoadingFooterView;
import com.bramerix.customer.views.SearchHistoryListener;
import com.bramerix.customer.views.SearchHistoryView;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class MainFragment extends BaseActionFragment {
	private GridViewWithHeaderAndFooter mGridView;
	private NewestGoodsAdapter mAdapter;
	private LoadingFooterView mLoadingFooter;
	private SearchHistoryView mSearchHistory;
	private SearchHistoryDao mSearchKeeper;
	/**
	 * Request codes let onActivityResult tell which picker returned.
	 */
	private static final int REQUEST_CAMERA = 101;
	private static final int REQUEST_GALLERY = 201;
	/**
	 * Image to search. It stays null until a camera file is created, a gallery image is resolved
	 * or a history entry is chosen.
	 */
	private File mUploadFile = null;
	/**
	 * Last page number reported by a list event. loadNextPage increments it before it requests a
	 * page.
	 */
	private int mCurrentPage = 1;
	/**
	 * Generated again for each search and handed to both the job and the result screen as
	 * "search_uuid".
	 */
	private String mImageUrl;
	/**
	 * Created once in onActivityCreated. It is shown when a search starts and dismissed when a
	 * matching SearchImageEvent arrives.
	 */
	private ProgressDialog mProgressDialog;
	
	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_main, container, false);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only the path is saved. The camera writes to this file, and the REQUEST_CAMERA result
		// reads mUploadFile rather than the returned intent, so the path must survive recreation
		// while the camera app is open.
		if (mUploadFile != null) {
			outState.putString("extra_upload_file", mUploadFile.getAbsolutePath());
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Restored before any activity result can use it.
		if (savedInstanceState != null && savedInstanceState.getString("extra_upload_file") != null) {
			mUploadFile = new File(savedInstanceState.getString("extra_upload_file"));
		}
		
		mProgressDialog = new ProgressDialog(getActivity());
		mProgressDialog.setMessage("正在努力搜索…");
		// Must exist before getHeaderView runs below, because building the header queries search
		// history through it.
		mSearchKeeper = new SearchHistoryDao(getActivity());
		ActionBar actionBar = new ActionBar(findContentView(R.id.actionbar), getActivity());
		actionBar.setLeftButton(getResources().getDrawable(R.drawable.btn_menu), new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				toggleMenu();
			}
		});
		
		mLoadingFooter = new LoadingFooterView(getActivity());
		mGridView = (GridViewWithHeaderAndFooter) findContentView(R.id.grid);
		mAdapter = new NewestGoodsAdapter(getActivity());
		mGridView.addHeaderView(getHeaderView());
		mGridView.addFooterView(mLoadingFooter.getRootView());
		mGridView.setAdapter(mAdapter);
		
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The item is read through the grid's own adapter because position counts header
				// cells. A null item, such as a header or footer cell, is ignored.
				ClothDetail data = (ClothDetail) parent.getAdapter().getItem(position);
				if (data != null) {
					Intent intent = new Intent(getActivity(), ClothDetailActivity.class);
					intent.putExtra("goods_data", data);
					startActivity(intent);
				}
			}
		});
		
		// Results arrive later as a GetNewClothListEvent.
		loadFirstPage();
	}
	
	private void loadFirstPage() {
		new Preferences(getActivity()).writeLastRefreshTime(System.currentTimeMillis());
		getClothData(1);
	}

	private void loadNextPage() {
		// Pre-increment: with mCurrentPage at 2 this requests page 3 and sets the field to 3 at
		// once. The list event later overwrites it with the page actually returned.
		getClothData(++mCurrentPage);
	}
	
	private void getClothData(int page) {
		// The footer stays in LOADING until the list event sets SUCCESS or END.
		mLoadingFooter.setState(LoadingFooterView.State.LOADING);
		GetNewClothListJob job = new GetNewClothListJob(getActivity());
		job.setPage(page);
		job.setPageSize(30);
		jobManager.addJobInBackground(job);
	}

	public View getHeaderView() {
		View v = View.inflate(getActivity(), R.layout.cmp_newest_header, null);
		mSearchHistory = (SearchHistoryView) v.findViewById(R.id.search_history);
		mSearchHistory.setOnItemClickListener(new SearchHistoryListener() {
			@Override
			public void onItemClick(View view, SearchHistory searchHistory) {
				if (searchHistory != null) {
					// A history url holds a local file path, stored from getAbsolutePath when the
					// search finished. If the file no longer exists, a click does nothing.
					mUploadFile = new File(searchHistory.url);
					if (mUploadFile.exists()) {
						doImageSearch();
					}
				}
			}

			@Override
			public void onClear() {
				// The clear action opens SearchHistoryActivity instead of changing the history
				// here.
				Intent intent = new Intent(getActivity(), SearchHistoryActivity.class);
				startActivity(intent);
			}
		});
		List<SearchHistory> histories = mSearchKeeper.queryAll();
		// With no history the strip keeps its layout visibility. The cache handler below can hide
		// it later.
		if (histories != null && histories.size() > 0) {
			mSearchHistory.setVisibility(View.VISIBLE);
			mSearchHistory.setData(histories);
		}
		View actionCamera = v.findViewById(R.id.action_camera);
		actionCamera.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				searchGoods();
			}
		});
		return v;
	}
	
	/**
	 * Handles the sticky event posted after a history insert. State 1 means the cache changed, so
	 * the whole history is queried again, and the strip is hidden when it comes back empty.
	 */
	public void onEventMainThread(HistoryCacheEvent event) {
		if (event.state == 1) {
			Log.d("ClothShop", "cache changed");
			List<SearchHistory> histories = mSearchKeeper.queryAll();
			if (histories != null && histories.size() != 0) {
				mSearchHistory.setVisibility(View.VISIBLE);
				mSearchHistory.setData(histories);
			} else {
				mSearchHistory.setVisibility(View.GONE);
			}
			mAdapter.notifyDataSetChanged();
		}
	}
	
	private void searchGoods() {
		// Index 0 opens the camera and index 1 the gallery. Cancel and touches outside only close
		// the sheet.
		ActionSheet.createBuilder(this.getActivity(), this.getChildFragmentManager())
		.setCancelButtonTitle("取消")
				.setOtherButtonTitles("拍照", "从图库选择")
				.setCancelableOnTouchOutside(true)
				.setListener(new ActionSheet.ActionSheetListener() {

					@Override
					public void onDismiss(ActionSheet actionSheet,
							boolean isCancel) {

					}

					@Override
					public void onOtherButtonClick(ActionSheet actionSheet,
							int index) {
						switch (index) {
						case 0:
							openSystemCamera();
							break;
						case 1:
							openSystemAlbum();
							break;
						default:
							break;
						}
					}
				}).show();
	}
	
	private void openSystemCamera() {
		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// Without a camera app a toast is shown instead of calling startActivityForResult.
		if (cameraIntent.resolveActivity(getActivity().getPackageManager()) != null) {
			try {
				FileUtils fileUtils = new FileUtils();
				// The camera writes the picture to the EXTRA_OUTPUT file, so the camera result
				// reads no data from the returned intent. If creating the file throws, nothing
				// is launched and a toast is shown.
				mUploadFile = fileUtils.createImageFile();
				if (mUploadFile != null) {
					cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(mUploadFile));
					startActivityForResult(cameraIntent, REQUEST_CAMERA);
				}
			} catch (IOException e) {
				Toast.makeText(getActivity(), "无法创建图片文件", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(getActivity(), "没有系统相机", Toast.LENGTH_SHORT).show();
		}
	}

	private void openSystemAlbum() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		// Picks from the external image store, so the result carries a content URI, not a file.
		intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

		if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
			startActivityForResult(intent, REQUEST_GALLERY);
		} else {
			Toast.makeText(getActivity(), "没有系统图库", Toast.LENGTH_SHORT).show();
		}

	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The picture is already in mUploadFile, so the intent's data is not read.
		if (requestCode == REQUEST_CAMERA) {
			if (resultCode == Activity.RESULT_OK) {
				doImageSearch();
			}
		} else if (requestCode == REQUEST_GALLERY) {
			if (resultCode == Activity.RESULT_OK) {
				if (data != null) {
					// The returned content URI is turned into a File before the search, because
					// the job takes a File.
					mUploadFile = UriUtils.getFileFromUri(getActivity(), data.getData());
					doImageSearch();
				}
			}
		}
	}
	
	/**
	 * The progress dialog shows first, a new id is made, and then the job is queued. The job is
	 * tagged with this class name so its event can be matched.
	 */
	private void doImageSearch() {
		mProgressDialog.show();
		mImageUrl = Utils.genUrlWithUUID();
		SearchImageJob job = new SearchImageJob(getActivity(), mUploadFile, mImageUrl);
		job.setActivityName(this.getClass().getName());
		jobManager.addJobInBackground(job);
	}
	
	public void onEventMainThread(SearchImageEvent event) {
		// Search events tagged with another class name are ignored.
		if (event.activityName.equalsIgnoreCase(this.getClass().getName())) {
			if (event.state == 1) {
				// Only a successful first page opens the result screen. It passes the first
				// results, search id, image path, type and total so that screen can continue from
				// there.
				if (event.page == 1) {
					Intent intent = new Intent(getActivity(),
							SearchResultActivity.class);
					intent.putParcelableArrayListExtra("first_data", event.datas);
					intent.putExtra("search_uuid", mImageUrl);
					intent.putExtra("image_path", mUploadFile.getAbsolutePath());
					intent.putExtra("type_name", event.type);
					intent.putExtra("data_count", event.total);
					startActivity(intent);
				}
			}
			// Dismissal and the history insert happen for any event state, failures included, once
			// the class name matches.
			mProgressDialog.dismiss();
			SearchHistory history = new SearchHistory();
			history.date = System.currentTimeMillis();
			history.url = mUploadFile.getAbsolutePath();
			boolean success = mSearchKeeper.insert(history);
			if (success) {
				HistoryCacheEvent cacheEvent = new HistoryCacheEvent();
				cacheEvent.state = 1;
				// Posted sticky, so subscribers registered later still receive it. This fragment's
				// own handler above reloads the strip from it.
				EventBus.getDefault().postSticky(cacheEvent);
			}
		}
	}
	
	public void onEventMainThread(GetNewClothListEvent event) {
		if (event.state == 1) {
			// The page reported by the event replaces the pre-incremented value from loadNextPage.
			mCurrentPage = event.page;
			// Page 1 replaces the adapter data, and later pages append to it.
			if (event.page == 1) {
				mAdapter.setData(event.datas);
			} else {
				mAdapter.appendData(event.datas);
			}
			mLoadingFooter.setState(LoadingFooterView.State.SUCCESS);
			// On the last page the footer is set to END and removed from the grid, so no loading
			// row shows after it.
			if (!event.hasNextPage) {
				mLoadingFooter.setState(LoadingFooterView.State.END);
				mGridView.removeFooterView(mLoadingFooter.getRootView());
			}
		}
	}
}
