/*
 * Runs a product search screen that takes either typed keywords or a photo, and either hands the
 * result back to its caller or opens CommonSearchResultActivity. onCreate wires the input field,
 * buttons and suggestion list, then fills the list from a comma-separated
 * "extra_shop_search_string" extra or, without that extra, from a SearchKeywordTask given an empty
 * string. The "extra_ref" extra picks the route: when it names ShopHomeFragment or
 * ProductStockFragment, searchShop and handleImageResult put the keyword or file path in the
 * result and finish; otherwise they start the results screen. Photo results arrive in
 * onActivityResult under request codes 1 and 2, and photoPath is kept in the saved state so a
 * camera result still finds its file after the activity is recreated.
 */
package com.bramerix.customer.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bramerix.common.StorageUtils;
import com.bramerix.customer.R;
import com.bramerix.customer.ui.base.LoginSyncActivity;
import com.bramerix.customer.ui.demand.ProductStockFragment;
import com.bramerix.customer.ui.demand.ShopHomeFragment;
import com.bramerix.customer.utils.ToastUtils;
import com.bramerix.customer.utils.UriUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class ProductSearchEntryActivity extends LoginSyncActivity {
	private ImageButton cancelButton;
	SearchSuggestionAdapter adapter;

	/**
	 * Absolute path of the file handed to the camera as its output, read back when request 1
	 * returns.
	 */
	String photoPath = null;
	TextView searchButton;
	View titleBar;

	private ListView searchList;
	/**
	 * Stays null when the launching intent has no keyword string or an empty one.
	 */
	ArrayList<String> keywords = null;
	EditText searchInput;
	/**
	 * One shared instance, so toggleKeyboard can cancel a pending show with removeCallbacks before
	 * it hides the keyboard.
	 */
	private Runnable showKeyboardTask = new ShowKeyboardRunnable4(this);

	/**
	 * Shows a bottom action sheet with a cancel title and two other options; SearchMenuListener
	 * handles the choice.
	 */
	final void showImageSourceDialog() {
        com.baoyz.actionsheet.ActionSheet.createBuilder(this, getSupportFragmentManager()).setCancelButtonTitle("取消").setOtherButtonTitles(new String[] {"拍照", "从图库选择"}).setCancelableOnTouchOutside(true).setListener(new SearchMenuListener(this)).show();
	}

	/**
	 * Showing is posted to the view's queue. Hiding first removes a still-pending show, so that
	 * show cannot reopen the keyboard right after the hide.
	 */
	void toggleKeyboard(View view, boolean show) {
		if (show)
			view.post(this.showKeyboardTask);
		else {
			view.removeCallbacks(this.showKeyboardTask);
			// A null manager skips the hide without error.
			InputMethodManager inputManager = (InputMethodManager) getSystemService("input_method");
				if (inputManager != null) {
					inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
				}
		}
	}

	/**
	 * Request 202 is the keyword search started by searchShop: only result code 11 closes this
	 * screen too, while 10 and any other code keep it open. Requests 1 and 2 are the camera and
	 * gallery picks, and only RESULT_OK goes on to the image search.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 202) {
			if (resultCode != 10) {
				if (resultCode == 11) {
					finish();
				}
			}
		} else if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				// The camera writes into the file made in takePhoto, so the saved path is used and
				// data is not read.
				File photoFile = new File(photoPath);
				handleImageResult(photoFile);
			}
		} else if ((requestCode == 2) && (resultCode == RESULT_OK)) {
			Uri selectedImage = data.getData();
			// The gallery returns a content Uri, which UriUtils turns into a File.
			// handleImageResult then rejects a null or missing file.
			File photoFile = UriUtils.getFileFromUri(this.getActivityContext(), selectedImage);
			handleImageResult(photoFile);
		}
	}

	final void takePhoto() {
		Intent takePictureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
		// Without this check startActivityForResult would throw ActivityNotFoundException on a
		// device with no camera app.
		if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
			File photoFile = null;
			try {
				// The file is created before launch so its path can go in the "output" extra. If
				// creation throws, the trace is printed and nothing is launched, with no message
				// to the user.
				photoFile = StorageUtils.createImageFile(this);
				photoPath = photoFile.getAbsolutePath();
				takePictureIntent.putExtra("output", Uri.fromFile(photoFile));
			} catch (IOException ex) {
				ex.printStackTrace();
				return;
			}
			startActivityForResult(takePictureIntent, 1);
		} else {
			Toast.makeText(this, "没有系统相机", Toast.LENGTH_SHORT).show();
		}
	}

	final void pickFromGallery() {
		Intent pickPhotoIntent = new Intent("android.intent.action.PICK");
		pickPhotoIntent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		if (pickPhotoIntent.resolveActivity(getPackageManager()) != null) {
			startActivityForResult(pickPhotoIntent, 2);
		} else {
			Toast.makeText(this, "没有系统图库", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * A null or missing file only shows an error toast. For the two known fragments the path goes
	 * back to the caller. Otherwise the results screen gets the path in "extra_file", plus the
	 * shop id only when it is non-empty, and this screen stays open underneath.
	 */
	private void handleImageResult(File photoFile) {
		if ((photoFile != null) && (photoFile.exists())) {
			if (getIntent().hasExtra("extra_ref")){
				String ref = getIntent().getStringExtra("extra_ref");
				if (TextUtils.equals(ref, ShopHomeFragment.class.getName())) {
					returnResultFile(photoFile);
					return;
				}
				if (TextUtils.equals(ref, ProductStockFragment.class.getName())) {
					returnResultFile(photoFile);
					return;
				}
			}
			Intent intent = new Intent(getActivityContext(), CommonSearchResultActivity.class);
			intent.putExtra("extra_file", photoFile.getAbsolutePath());
			String shopId = getIntent().getStringExtra("extra_shop_id");
			if (!TextUtils.isEmpty(shopId)) {
				intent.putExtra("extra_shop_id", shopId);
			}
			startActivity(intent);
		} else {
				ToastUtils.show("搜索图片异常");
		}
	}

	/**
	 * The caller reads the path under "extra_result_file_path". setResult must come before finish
	 * for the result to be delivered.
	 */
	private void returnResultFile(File resultFile) {
		Intent intent = new Intent();
		intent.putExtra("extra_result_file_path", resultFile.getAbsolutePath());
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("photo_path", photoPath);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// photoPath is restored before any view setup, so a camera result after recreation can
		// still find its file.
		if (savedInstanceState != null) {
			photoPath = savedInstanceState.getString("photo_path");
		}
		setContentView(R.layout.activity_shop_product_search);
		getActionBarHelper().hide();
		this.titleBar = findViewById(R.id.search_title);
		this.searchInput = ((EditText) findViewById(R.id.search_key));
		this.searchInput.addTextChangedListener(new SearchTextWatcher2(this));
		this.searchInput.setOnEditorActionListener(new SearchEditorActionListener2(this));
		this.cancelButton = ((ImageButton) findViewById(R.id.action_cancel));
		this.cancelButton.setOnClickListener(new FinishClickListener2(this));
		searchButton = ((TextView) findViewById(R.id.action0));
		searchButton.setText("搜索");
		searchButton.setOnClickListener(new SearchButtonClickListener2(this));
		this.searchList = ((ListView) findViewById(R.id.search_list));
		this.adapter = new SearchSuggestionAdapter(this);
		this.searchList.setAdapter(adapter);
		this.searchList.setOnItemClickListener(new SuggestionItemClickListener(this));
		findViewById(R.id.image_search).setOnClickListener(new HistoryClearClickListener(this));

		if (getIntent().hasExtra("extra_shop_search_string")) {
			String keywordString = getIntent().getStringExtra("extra_shop_search_string");
			if (!TextUtils.isEmpty(keywordString)) {
				// For example "a,b" gives ["a","b"]. split drops trailing empty strings, so "a,b,"
				// also gives two items.
				String[] parts = keywordString.split(",");
				keywords = new ArrayList();
				for (int i = 0; i < parts.length; i++){
					keywords.add(parts[i]);
				}
			}
			showHistory(keywords);
		} else {
			new SearchKeywordTask(this, "").execute(new String[0]);
		}
	}

	/**
	 * A null or empty list leaves the title bar and the adapter unchanged.
	 */
	void showHistory(ArrayList<String> texts) {
		if ((texts != null) && (texts.size() > 0)) {
				this.titleBar.setVisibility(View.VISIBLE);
			this.adapter.setItems(texts);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Each focus change posts a new SearchFocusRunnable with the new focus state after 500 ms;
		// earlier posts are not cancelled.
		new Handler().postDelayed(new SearchFocusRunnable(this, hasFocus), 500L);
	}

	/**
	 * The keyboard is hidden on every path. For the two known fragments the keyword goes back to
	 * the caller. Otherwise a search starts only when "extra_shop_id" is non-empty, so without a
	 * shop id nothing further happens.
	 */
	void searchShop(String keywords) {
		toggleKeyboard(searchInput, false);
		if (getIntent().hasExtra("extra_ref")){
			String ref = getIntent().getStringExtra("extra_ref");
			if (TextUtils.equals(ref, ShopHomeFragment.class.getName())) {
				returnKeyword(keywords);
				return;
			}
			if (TextUtils.equals(ref, ProductStockFragment.class.getName())) {
				returnKeyword(keywords);
				return;
			}
		}

		String shopId = getIntent().getStringExtra("extra_shop_id");
		if (!TextUtils.isEmpty(shopId)) {
			Intent intent = new Intent(getActivityContext(), CommonSearchResultActivity.class);
			intent.putExtra("extra_keywords", keywords);
			intent.putExtra("extra_shop_id", shopId);
			intent.putExtra("extra_ref", getClass().getName());
			// The results screen is started for request 202 with this class as its ref, and
			// onActivityResult handles its reply.
			intent.putExtra("extra_result_type", 10);
			startActivityForResult(intent, 202);
		}
	}

	/**
	 * The caller reads the keyword under "extra_result" once this screen finishes.
	 */
	private void returnKeyword(String keywords) {
		Intent intent = new Intent();
		intent.putExtra("extra_result", keywords);
		setResult(RESULT_OK, intent);
		finish();
	}
}
