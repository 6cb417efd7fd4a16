/*
 * Lets the user type or pick a keyword for a demand search and decides where that keyword goes.
 * onCreate wires the search box, the two buttons and a list whose header holds a flow of keyword
 * chips. loadKeywordsAndHistory then starts two background tasks that supply the chips and the
 * history rows. submitKeyword either hands the keyword back to a caller that came from
 * AllDemandFragment, or opens CommonSearchResultActivity and records the search. The soft keyboard
 * is shown by posting keyboardTask and hidden through InputMethodManager.
 */
package com.bramerix.customer.ui;

import android.app.Activity;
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
import com.bramerix.customer.ui.demand.AllDemandFragment;
import com.bramerix.customer.utils.DensityUtils;

import java.util.List;

import me.nereo.flowlayout.FlowLayout;

public class DemandSearchEntryActivity extends LoginSyncActivity {
    View titleView;
    EditText searchEdit;
    private ImageButton cancelButton;
    TextView actionButton;
    private ListView searchList;
    SearchTagAdapter adapter;
    SearchHistoryDao searchHistoryStore;
    List<String> keywords;
    /**
     * A single shared instance, so that removeCallbacks can cancel exactly the show that is still
     * pending.
     */
    private Runnable keyboardTask = new ShowKeyboardRunnable(this);
    private FlowLayout keywordFlowLayout;
    private TextView searchTitleView;

    /**
     * Showing posts the task to run later on the view's queue, after work already queued ahead of
     * it. Hiding first removes any queued show; otherwise a show posted just before could reopen
     * the keyboard after it was hidden. The hide call uses the view's window token, and is skipped
     * if no input manager is returned.
     */
    void setKeyboardVisible(View view, boolean visible) {
        if (visible) {
            view.post(keyboardTask);
        } else {
            view.removeCallbacks(keyboardTask);
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * Both tasks get an empty first argument and run asynchronously, so keywords may still be null
     * when the header is first built.
     */
    void loadKeywordsAndHistory(String category, String tag) {
        new SearchResultsLoadTask(this, "", category).execute();
        new SearchHistoryLoadTask(this, "", tag).execute();
    }

    /**
     * The DAO is created on the first save and reused for later ones.
     */
    private void saveHistory(String keyword, String tag) {
        if (searchHistoryStore == null) {
            searchHistoryStore = new SearchHistoryDao(this);
        }
        searchHistoryStore.recordSearch(keyword, tag);
    }

    /**
     * The keyboard is hidden before either path. When "extra_ref" names AllDemandFragment, the
     * keyword goes back as the result and this screen closes. Otherwise the result screen opens
     * under request 202.
     */
    final void submitKeyword(String keyword) {
        setKeyboardVisible(searchEdit, false);
        if (getIntent().hasExtra("extra_ref") && TextUtils.equals(getIntent().getStringExtra("extra_ref"), AllDemandFragment.class.getName())) {
            Intent intent = new Intent();
            intent.putExtra("extra_result", keyword);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            Intent intent = new Intent(getActivityContext(), CommonSearchResultActivity.class);
            intent.putExtra("extra_keywords", keyword);
            intent.putExtra("extra_ref", this.getClass().getName());
            intent.putExtra("extra_result_type", 9);
            startActivityForResult(intent, 202);
            // Example: "  " still opens the result screen but is not stored, because its trimmed
            // form is empty.
            if ((!TextUtils.isEmpty(keyword)) && (!"".equals(keyword.trim()))) {
                saveHistory(keyword, "采购");
            }
        }
    }

    final void showKeywordPanel() {
        keywordFlowLayout.setVisibility(View.VISIBLE);
        searchTitleView.setVisibility(View.VISIBLE);
    }

    final void hideKeywordPanel() {
        keywordFlowLayout.setVisibility(View.GONE);
        searchTitleView.setVisibility(View.GONE);
    }

    /**
     * The header is inflated against searchList without attaching it, so the list's layout params
     * apply. refreshKeywords runs here so that chips appear at once if keywords is already filled.
     */
    private View createHeaderView() {
        View v = LayoutInflater.from(getActivityContext()).inflate(R.layout.cmp_global_search_header, searchList, false);
        searchTitleView = (TextView) v.findViewById(R.id.global_search_title);
        keywordFlowLayout = (FlowLayout) v.findViewById(R.id.global_search);
        refreshKeywords();
        return v;
    }

    /**
     * The chips are rebuilt from scratch: removeAllViews keeps repeated calls from stacking
     * duplicates, and a null or empty list just leaves the panel empty. Each chip is at least 48
     * by 30 dp, converted to pixels by DensityUtils. Its text size of 14 is in sp, the default
     * unit of setTextSize.
     */
    final void refreshKeywords() {
        keywordFlowLayout.removeAllViews();

        if (keywords != null && keywords.size() > 0) {
            for (int i = 0; i < keywords.size(); i++) {
                String keyword = keywords.get(i);
                TextView tv = new TextView(this);
                me.nereo.flowlayout.FlowLayout.LayoutParams lp = new me.nereo.flowlayout.FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                tv.setLayoutParams(lp);
                tv.setClickable(true);
                tv.setMinWidth(DensityUtils.dp2px(this, 48));
                tv.setMinHeight(DensityUtils.dp2px(this, 30));
                tv.setBackgroundResource(R.drawable.description_button_bg_white);
                tv.setGravity(Gravity.CENTER);
                tv.setTextColor(getResources().getColorStateList(R.color.description_button_text));
                tv.setTextSize(14);
                tv.setText(keyword);
                tv.setOnClickListener(new SearchTagClickListener(this, keyword));
                keywordFlowLayout.addView(tv);
            }
        }
    }

    /**
     * Non-empty text hides the chip panel and its title; empty or null text shows them again.
     */
    public void updateKeywordVisibility(String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            hideKeywordPanel();
        } else {
            showKeywordPanel();
        }
    }

    /**
     * Hiding the keyboard here covers every way out, including the result return in submitKeyword
     * and the close on result code 11.
     */
    @Override
    public void finish() {
        setKeyboardVisible(searchEdit, false);
        super.finish();
    }

    /**
     * Only request 202 is handled. Result code 11 from the result screen closes this screen as
     * well.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 202:
                if (resultCode == 10) {
                } else if (resultCode == 11) {
                    finish();
                }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_keywords);
        getActionBarHelper().hide();
        titleView = findViewById(R.id.search_title);
        searchEdit = (EditText) findViewById(R.id.search_key);
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
        cancelButton = (ImageButton) findViewById(R.id.action_cancel);
        cancelButton.setOnClickListener(new CloseClickListener(this));
        actionButton = (TextView) findViewById(R.id.action0);
        actionButton.setText("搜索");
        actionButton.setOnClickListener(new SearchButtonClickListener(this));
        searchList = (ListView) findViewById(R.id.search_list);
        adapter = new SearchTagAdapter(this);
        // The header must be added before setAdapter, because older Android versions throw if a
        // header is added after the adapter is set.
        searchList.addHeaderView(createHeaderView());
        searchList.setAdapter(adapter);
        searchList.setOnItemClickListener(new SearchHistoryItemClickListener(this));
        searchList.setOnScrollListener(new KeyboardScrollListener(this));
        loadKeywordsAndHistory("Buy", "采购");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The Handler is created on the main thread, so FocusRunnable runs there 500 ms later with
        // the focus state from that moment. A quick gain followed by a loss queues two runnables,
        // and they run in that order.
        new Handler().postDelayed(new FocusRunnable(this, hasFocus), 500);
    }
}
