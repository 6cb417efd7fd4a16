/*
 * Search entry screen for shops, where the user types or picks a keyword and the screen hands it
 * back to the caller as its result. onCreate builds a list whose header holds a flow of
 * past-search tags and wires the input, cancel button and search button to listeners. It then
 * loads either tags matching an incoming query or the general keywords plus history. The helper
 * methods here toggle the history, show or hide the keyboard, and finish through
 * returnSearchResult, which records non-blank keywords in the search history store.
 */
package com.bramerix.customer.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.bramerix.customer.R;
import com.bramerix.customer.db.SearchHistoryDao;
import com.bramerix.customer.ui.base.LoginSyncActivity;
import com.bramerix.customer.utils.DensityUtils;

import java.util.List;

import me.nereo.flowlayout.FlowLayout;

public class ShopSearchEntryActivity extends LoginSyncActivity {

	/**
	 * Query passed in through extra_shop_search_string. When it is non-blank, it prefills the
	 * input and decides which tags load first.
	 */
	String initialQuery = null;
	/**
	 * Created lazily by saveSearchRecord on the first recorded search.
	 */
	SearchHistoryDao searchHistoryStore;
	private View headerView;
	private TextView headerTitle;
	private FlowLayout historyFlow;
	/**
	 * Past keywords drawn as tags by refreshHistoryTags; null is treated like an empty list.
	 */
	List<String> history;
	SearchTagAdapter3 resultAdapter;
	private ListView resultList;
	TextView searchButton;
	EditText searchInput;
	View searchTitleView;
	private ImageButton cancelButton;

	private Runnable showKeyboardTask = new ShowKeyboardRunnable5(this);

	void setKeyboardVisible(View view, boolean visible) {
		if (visible) {
			view.post(showKeyboardTask);
		} else {
			// A pending show is dropped first, so a show queued just before a hide cannot reopen
			// the keyboard afterwards.
			view.removeCallbacks(showKeyboardTask);
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
		}
	}

	/**
	 * Starts two independent tasks with an empty keyword, one for remote tags of searchType and
	 * one for history tags of tagType. They finish in no set order.
	 */
	void loadKeywordsAndHistory(String searchType, String tagType) {
		new LoadRemoteTagsTask(this, "", searchType).execute();
		new LoadHistoryTagsTask(this, "", tagType).execute();
	}

	private void saveSearchRecord(String keyword, String type) {
		if (searchHistoryStore == null) {
			searchHistoryStore = new SearchHistoryDao(this);
		}
		searchHistoryStore.recordSearch(keyword, type);
	}

	final void returnSearchResult(String result) {
		setKeyboardVisible(searchInput, false);
		Intent intent = new Intent();
		// The extra is set even for an empty result; only the history write below is skipped for
		// blank text.
		intent.putExtra("extra_str_result", result);
		setResult(RESULT_OK, intent);

		// save search keyword
		if (!TextUtils.isEmpty(result) && !"".equals(result.trim())) {
			saveSearchRecord(result, "店铺");
		}

		finish();
	}

	private View createHeaderView() {
		// resultList is passed as the parent so the header gets list layout params. attachToRoot
		// is false because addHeaderView attaches it, so onCreate must assign resultList before
		// calling this.
		headerView = LayoutInflater.from(getActivityContext()).inflate(
				R.layout.cmp_global_search_header, resultList, false);
		headerTitle = (TextView) headerView
				.findViewById(R.id.global_search_title);
		historyFlow = (FlowLayout) headerView.findViewById(R.id.global_search);

		// historyFlow is assigned just above, so this is the earliest point refreshHistoryTags can
		// run.
		refreshHistoryTags();
		return headerView;
	}

	final void refreshHistoryTags() {
		// Clearing first lets this be called again after the history changes without duplicating
		// tags.
		historyFlow.removeAllViews();
		if (history != null && history.size() > 0) {
			for (int i = 0; i < history.size(); i++) {
				String tag = history.get(i);

				TextView tagView = new TextView(this);
				tagView.setLayoutParams(new me.nereo.flowlayout.FlowLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				tagView.setClickable(true);
				// Minimum size of 48 by 30 dp, converted to pixels for the current screen density.
				tagView.setMinWidth(DensityUtils.dpToPx(this, 48));
				tagView.setMinHeight(DensityUtils.dpToPx(this, 30));
				tagView.setBackgroundResource(R.drawable.description_button_bg_white);
				tagView.setGravity(Gravity.CENTER);
				tagView.setTextColor(getResources().getColorStateList(
						R.color.description_button_text));
				tagView.setTextSize(14f);
				tagView.setText(tag);

				// Each tag's listener keeps its own keyword, so a tap acts on that tag.
				tagView.setOnClickListener(new SearchHistoryClickListener(this, tag));
				historyFlow.addView(tagView);
			}
		}
	}

	final void showHistory() {
		historyFlow.setVisibility(View.VISIBLE);
		headerTitle.setVisibility(View.VISIBLE);
	}

	final void hideHistory() {
		historyFlow.setVisibility(View.GONE);
		headerTitle.setVisibility(View.GONE);
	}

	/**
	 * Any non-empty query, even a single space, hides the history; only an empty or null query
	 * shows it.
	 */
	public void updateHistoryVisibility(String query) {
		if (!(TextUtils.isEmpty(query))) {
			hideHistory();
		} else {
			showHistory();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_search);
		getActionBarHelper().hide();

		initialQuery = getIntent().getStringExtra(
				"extra_shop_search_string");

		resultList = (ListView) findViewById(R.id.search_list);
		resultAdapter = new SearchTagAdapter3(this);
		resultList.addHeaderView(createHeaderView());
		resultList.setAdapter(resultAdapter);
		resultList.setOnItemClickListener(new SearchEntryItemClickListener(this));

		searchTitleView = findViewById(R.id.search_title);

		searchInput = (EditText) findViewById(R.id.search_key);
		searchInput.addTextChangedListener(new SearchEntryTextWatcher(this));
		searchInput.setOnEditorActionListener(new ShopSearchSubmitListener(this));
		if (!TextUtils.isEmpty(initialQuery)) {
			searchInput.setText(initialQuery);
		}

		cancelButton = (ImageButton) findViewById(R.id.action_cancel);
		cancelButton.setOnClickListener(new ShopSearchCloseListener(this));

		searchButton = (TextView) findViewById(R.id.action0);
		searchButton.setText("搜索");
		searchButton.setOnClickListener(new ShopSearchButtonListener(this));

		// check initial active
		if (!TextUtils.isEmpty(initialQuery)
				&& !"".equals(initialQuery.trim())) {
			// Spaces are stripped before the lookup, so an initial query of "silk scarf" searches
			// for "silkscarf". Only the plain space character is removed.
			new LoadNoiconTagsTask(this, initialQuery.replace(" ", ""), "User")
					.execute();
		} else {
			loadKeywordsAndHistory("User", "店铺");
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// A new Handler delays the focus work by 500 ms, once for each focus change, whether focus
		// was gained or lost.
		new Handler().postDelayed(
				new SearchFocusRunnable2(this, hasFocus), 500);
	}
}
