/*
 * Pages through a promotion list fetched from the "extra_url" address and offers a photo search
 * whose file opens CommonSearchResultActivity. loadPage queues a GetPromotionListJob on the job
 * manager. The reply arrives as a ClothDetailBatchResponse in onEventMainThread, which replaces
 * the grid for page 1, appends for later pages and sets the footer state. The page field is
 * advanced by loadNextPage before each request and set from the response on success. The other
 * event handlers update single grid items for click counts and favorites, and photoPath is kept
 * across recreation so a camera result finds its file.
 */
package com.bramerix.customer.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bramerix.common.StorageUtils;
import com.bramerix.customer.R;
import com.bramerix.customer.jobs.GetPromotionListJob;
import com.bramerix.customer.model.ClothDetailBatchResponse;
import com.bramerix.customer.model.SummaryResponse;
import com.bramerix.customer.model.TimedTextResponse;
import com.bramerix.customer.model.UrlResponse;
import com.bramerix.customer.pojo.ClothDetail;
import com.bramerix.customer.ui.adapter.ClothCollectionAdapter;
import com.bramerix.customer.ui.base.LoginSyncActivity;
import com.bramerix.customer.ui.scroll.PicassoScrollListener;
import com.bramerix.customer.utils.ToastUtils;
import com.bramerix.customer.utils.UriUtils;
import com.bramerix.customer.views.LoadingFooterView;
import com.bramerix.customer.views.LoadingFooterView.State;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class PromotionActivity extends LoginSyncActivity {
	private ClothCollectionAdapter adapter;
	private GridViewWithHeaderAndFooter gridView;
	LoadingFooterView footerView;
	String url;
	/**
	 * loadNextPage raises this before it requests, and a successful response overwrites it with
	 * res.page.
	 */
	int page = 1;
	String photoPath = null;

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("photo_path", photoPath);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			photoPath = savedInstanceState.getString("photo_path");
		}
		setContentView(R.layout.activity_promotion);
		String title = getIntent().getStringExtra("extra_title");
		// The action bar title comes from the "extra_title" extra.
		getActionBarHelper().setTitleText(title);
		url = getIntent().getStringExtra("extra_url");
		initViews();
		showDefaultLoading();
		loadFirstPage();
	}

	private void initViews() {
		footerView = new LoadingFooterView(this);
		// Tapping the footer is handled by RetryFooterClickListener.
		footerView.getRootView().setOnClickListener(new RetryFooterClickListener(this));
		gridView = (GridViewWithHeaderAndFooter)findViewById(R.id.grid);
		gridView.addFooterView(this.footerView.getRootView());
		adapter = new ClothCollectionAdapter(getActivityContext());
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new PromotionItemClickListener(this));
		// PicassoScrollListener wraps PromotionScrollListener, so both see the grid's scroll
		// events.
		gridView.setOnScrollListener(new PicassoScrollListener(this, new PromotionScrollListener(this)));
		((TextView)findViewById(R.id.search_text)).setText("拍照搜" + getIntent().getStringExtra("extra_pattern"));
		findViewById(R.id.search).setOnClickListener(new PromotionSubmitClickListener(this));
	}

	/**
	 * Shows an action sheet with a cancel title and two other options; PromotionTabChangeListener
	 * handles the choice.
	 */
	final void showImageSourceDialog() {
        com.baoyz.actionsheet.ActionSheet.createBuilder(this.getActivityContext(), getSupportFragmentManager()).setCancelButtonTitle("取消").setOtherButtonTitles(new String[]{"拍照", "从图库选择"}).setCancelableOnTouchOutside(true).setListener(new PromotionTabChangeListener(this)).show();
	}

	/**
	 * A null or missing file only shows a toast. Any "extra_tag_filters" list from the launching
	 * intent is passed on as "extra_original_filter". This screen has no return-to-caller route
	 * and always opens the results screen.
	 */
	private void handleImageResult(File photo){
		if ((photo != null) && (photo.exists())) {
			Intent intent = new Intent(getActivityContext(), CommonSearchResultActivity.class);
			intent.putExtra("extra_file", photo.getAbsolutePath());
			if (getIntent().hasExtra("extra_tag_filters")) {
				intent.putParcelableArrayListExtra("extra_original_filter", getIntent().getParcelableArrayListExtra("extra_tag_filters"));
			}
			startActivity(intent);
		}else{
			ToastUtils.show("搜索图片异常");
		}
	}

	/**
	 * Request 1 is the camera, which wrote to photoPath. Request 2 is the gallery, whose Uri is
	 * turned into a File. Both need RESULT_OK.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				File photoFile = new File(photoPath);
				handleImageResult(photoFile);
			}
		}else if ((requestCode == 2) && (resultCode == RESULT_OK)) {
				Uri selectedImage = data.getData();
				File photoFile = UriUtils.getFileFromUri(this.getActivityContext(), selectedImage);
				handleImageResult(photoFile);
		}
	}

	final void takePhoto(){
		Intent takePictureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
		// Without the resolveActivity check, starting a missing camera app would throw
		// ActivityNotFoundException.
		if (takePictureIntent.resolveActivity(getActivityContext().getPackageManager()) != null) {
			File photoFile = null;
			try {
				// If the file cannot be created, the trace is printed and the camera is not
				// launched.
				photoFile = StorageUtils.createImageFile(getActivityContext());
				photoPath = photoFile.getAbsolutePath();
				takePictureIntent.putExtra("output", Uri.fromFile(photoFile));
			} catch (IOException ex) {
				ex.printStackTrace();
				return;
			}
			startActivityForResult(takePictureIntent, 1);
		} else {
			Toast.makeText(getActivityContext(), "没有系统相机", Toast.LENGTH_SHORT).show();
		}
	}

	final void pickFromGallery() {
		Intent pickPhotoIntent = new Intent("android.intent.action.PICK");
		pickPhotoIntent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		if (pickPhotoIntent.resolveActivity(getActivityContext().getPackageManager()) != null) {
			startActivityForResult(pickPhotoIntent, 2);
		} else {
			Toast.makeText(getActivityContext(), "没有系统图库", Toast.LENGTH_SHORT).show();
		}
	}

	private void loadFirstPage(){
		loadPage(1);
	}

	/**
	 * The footer shows LOADING before the job is queued. The argument is not stored, so the page
	 * field changes only through loadNextPage or a response.
	 */
	void loadPage(int page){
		footerView.setState(State.LOADING);
		GetPromotionListJob job = new GetPromotionListJob();
		job.setPage(page);
		job.setUrl(url);
		jobManager.addJobInBackground(job);
	}

	/**
	 * Also shows the full-screen loading view, which the next batch response hides.
	 */
	void refreshPage(int page){
		showDefaultLoading();
		this.loadPage(page);
	}

	/**
	 * Pre-increment: with page at 2, page 3 is requested and the field already holds 3 before any
	 * reply.
	 */
	final void loadNextPage(){
		loadPage(++this.page);
	}

	/**
	 * On code 1, page 1 replaces the items and later pages append. The footer then goes to END
	 * when hasMore is false, or stays visible for more. On code 2, a failed first page shows a
	 * full network error whose retry listener carries res, while a failed later page only marks
	 * the footer ERROR and keeps the loaded items.
	 */
	public void onEventMainThread(ClothDetailBatchResponse res){
		hideStatusViews();
		// Only code 1 and code 2 are handled. Any other code only hides the loading view.
		if (res.code == 1){
			page = res.page;
			ArrayList<ClothDetail> cloths = res.clothDetails;
			if (res.page == 1) {
				adapter.setCloths(cloths);
			}else {
				adapter.appendCloths(cloths);
			}
			footerView.setState(State.SUCCESS);
			if(!res.hasMore) {
				footerView.setState(State.END);
				return;
			}
			footerView.getRootView().setVisibility(View.VISIBLE);
		}else if (res.code == 2){
			if (res.page == 1) {
				showNetworkError(new PromotionItemClickListener2(this, res));
				return;
			}
			footerView.setState(State.ERROR);
		}
	}

	public void onEventMainThread(TimedTextResponse res){
		if (res.code == 1) {
			// Only code 1 updates the adapter, using res.text as the key.
			adapter.incrementClicks(res.text);
		}
	}

	public void onEventMainThread(UrlResponse res){
		if (res.code == 1) {
			// Only code 1 updates the adapter, using res.url as the key.
			adapter.unmarkFavorite(res.url);
		}
	}

	public void onEventMainThread(SummaryResponse response){
		if (response.code == 1) {
			// Only code 1 updates the adapter, using response.summary.
			adapter.markFavorite(response.summary);
		}
	}
}
