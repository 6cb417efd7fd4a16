/*
 * Runs a search screen where the user picks a search type, enters a keyword or starts an image
 * search from a camera photo or a gallery pick, and is then handed to a result screen. onCreate
 * wires the views, adds a header of keyword chips above the list, and starts two background loads
 * for the default category and tag type. Keyword searches go through search, which hides the
 * keyboard, opens the screen for the selected type with request code 3, and records non-blank keys
 * in the history store. Image searches use request codes 1 (camera) and 2 (gallery), and both end
 * in startImageSearch. The camera path depends on imagePath, which is kept in the saved instance
 * state so it survives the activity being recreated while the camera is open.
 */
package com.bramerix.customer.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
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
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.baoyz.actionsheet.ActionSheet;
import com.bramerix.common.StorageUtils;
import com.bramerix.customer.R;
import com.bramerix.customer.db.SearchHistoryDao;
import com.bramerix.customer.ui.base.LoginSyncActivity;
import com.bramerix.customer.utils.DensityUtils;
import com.bramerix.customer.utils.ToastUtils;
import com.bramerix.customer.utils.UriUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

import me.nereo.flowlayout.FlowLayout;

public class GlobalSearchActivity extends LoginSyncActivity {

    public String category = "Cloth";
    EditText searchKey;
    TextView searchButton;
    TextView typeSelector;
    private ListView searchList;
    private ImageButton cancelButton;
    private FlowLayout keywordFlowLayout;
    private TextView keywordsTitle;
    private View headerView;
    View imageSearchView;
    View titleLayout;
    /**
     * A single shared instance, so that toggleKeyboard can remove a still-queued show with
     * removeCallbacks before hiding. A new runnable on each call could not be removed that way.
     */
    private Runnable keyboardRunnable = new GlobalSearchShowKeyboardRunnable(this);
    SearchTagAdapter2 searchResultAdapter;
    SearchHistoryDao searchHistoryStore;
    /**
     * Absolute path of the file the camera is told to write to. takePhoto sets it, onCreate
     * restores it, and it is read when request code 1 returns.
     */
    String imagePath = null;
    /**
     * Source for the header chips. refreshKeywords treats null and empty the same way and shows no
     * chips for either.
     */
    List<String> keywords;

    /**
     * Showing is posted to the view's message queue and runs later. Hiding first removes any show
     * that is still queued; otherwise a show posted just before could reopen the keyboard right
     * after it is hidden.
     */
    void toggleKeyboard(View v, boolean show) {
        if (show) {
            v.post(keyboardRunnable);
        } else {
            v.removeCallbacks(keyboardRunnable);
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }
    }

    /**
     * A null file, or one that does not exist, gives a toast instead of a result screen. Otherwise
     * only the absolute path is passed on, under extra_file.
     */
    private void startImageSearch(File file) {
        if (file != null && file.exists()) {
            Intent intent = new Intent(getActivityContext(), CommonSearchResultActivity.class);
            intent.putExtra("extra_file", file.getAbsolutePath());
            startActivity(intent);
            return;
        }
        ToastUtils.show("搜索图片异常");
    }

    /**
     * Starts two independent tasks, both with an empty key: one takes the category and the other
     * the tag type.
     */
    void loadKeywordsAndHistory(String category, String tagType) {
        new RemoteSearchTask(this, "", category).execute(new String[0]);
        new LocalTagLoadTask(this, "", tagType).execute(new String[0]);
    }

    private void saveSearchHistory(String key, String type) {
        // The DAO is built lazily on the first save, so a visit with no search never constructs
        // it.
        if (searchHistoryStore == null) {
            searchHistoryStore = new SearchHistoryDao(this);
        }
        searchHistoryStore.recordSearch(key, type);
    }

    /**
     * Only the two type labels open a screen. With any other label text no screen starts, but a
     * non-blank key is still recorded. Both screens receive extra_ref set to this class's name and
     * use request code 3, whose result onActivityResult can use to close this screen.
     */
    final void search(String key) {
        toggleKeyboard(searchKey,false);
        String type = typeSelector.getText().toString();

        if (TextUtils.equals(type, "店铺")) {
            Intent intent = new Intent(getActivityContext(), ShopListActivity.class);
            intent.putExtra("extra_search_key", key);
            intent.putExtra("extra_ref", GlobalSearchActivity.class.getName());
            startActivityForResult(intent, 3);
        } else if (TextUtils.equals(type, "商品")) {
            Intent intent = new Intent(getActivityContext(), CommonSearchResultActivity.class);
            intent.putExtra("extra_keywords", key);
            intent.putExtra("extra_ref", GlobalSearchActivity.class.getName());
            startActivityForResult(intent, 3);
        }
        // Blank keys are skipped: for example, "  " is not empty but trims to "", so nothing is
        // recorded. A null key is caught by isEmpty before trim is reached.
        if (!TextUtils.isEmpty(key) && !"".equals(key.trim())) {
            saveSearchHistory(key, type);
        }
    }

    /**
     * Builds a new popup on every call, listing the types from SearchTypeAdapter directly under
     * typeSelector. The popup itself is handed to the item listener along with this activity.
     */
    final void showTypePopup() {
        PopupWindow popupWindow = new PopupWindow(this);
        ListView listView = new ListView(this);
        listView.setAdapter(new SearchTypeAdapter(this));
        listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        listView.setDivider(new ColorDrawable(Color.parseColor("#333333")));
        listView.setDividerHeight(1);
        listView.setOnItemClickListener(new GlobalSearchTypePopupListener(this, popupWindow));
        popupWindow.setContentView(listView);
        // Outside-touchable, focusable and given a background drawable, so a touch outside the
        // list can dismiss it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setWidth(DensityUtils.dpToPx(this, 88));
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.search_bg_pop));
        popupWindow.showAsDropDown(typeSelector, 0, 0);
    }

    /**
     * Inflates with searchList as the parent but without attaching, so the header gets the list's
     * layout params and is added only once, by addHeaderView in onCreate. This must run before any
     * other refreshKeywords call, because that method reads keywordFlowLayout, which is assigned
     * here.
     */
    private View createHeader() {
        headerView = LayoutInflater.from(getActivityContext()).inflate(R.layout.cmp_global_search_header, searchList, false);
        keywordsTitle = (TextView) headerView.findViewById(R.id.global_search_title);
        keywordFlowLayout = (FlowLayout) headerView.findViewById(R.id.global_search);
        refreshKeywords();
        return headerView;
    }

    final void refreshKeywords() {
        // Old chips are removed first, so repeated calls replace the chips instead of appending.
        // At create time keywords is still null, so the header starts with no chips.
        keywordFlowLayout.removeAllViews();
        if (keywords != null && keywords.size() > 0) {
            for (int i = 0; i < keywords.size(); i++) {
                String keyword = keywords.get(i);
                TextView textView = new TextView(this);
                textView.setLayoutParams(new me.nereo.flowlayout.FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                textView.setClickable(true);
                textView.setMinWidth(DensityUtils.dpToPx(this, 48));
                textView.setMinHeight(DensityUtils.dpToPx(this, 30));
                textView.setBackgroundResource(R.drawable.description_button_bg_white);
                // Centres the text in the minimum 48x30dp chip.
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(getResources().getColorStateList(R.color.description_button_text));
                textView.setTextSize(14.0f);
                textView.setText(keyword);
                // Each chip gets its own listener that holds that chip's keyword.
                textView.setOnClickListener(new GlobalSearchHistoryListener(this, keyword));
                keywordFlowLayout.addView(textView);
            }
        }
    }

    final void showKeywords() {
        // The title and the chips always change visibility together.
        keywordFlowLayout.setVisibility(View.VISIBLE);
        keywordsTitle.setVisibility(View.VISIBLE);
    }

    final void hideKeywords() {
        // The header takes no space while hidden.
        keywordFlowLayout.setVisibility(View.GONE);
        keywordsTitle.setVisibility(View.GONE);
    }

    /**
     * A sheet with a cancel button and two option buttons; GlobalSearchSheetListener receives the
     * choice.
     */
    final void showImageSourceDialog() {
        ActionSheet.createBuilder(this, getSupportFragmentManager()).setCancelButtonTitle("取消").setOtherButtonTitles("拍照", "从图库选择").setCancelableOnTouchOutside(true).setListener(new GlobalSearchSheetListener(this)).show();
    }

    /**
     * The camera is launched only if some activity can handle the capture intent; otherwise a
     * toast is shown. The target file is created and its path stored before launch, because the
     * result for request 1 never reads the returned intent. If the file cannot be created, the
     * IOException is printed and no camera starts.
     */
    final void takePhoto() {
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        if (intent.resolveActivity(getPackageManager()) != null) {
            try {
                File imageFile = StorageUtils.createImageFile(this);
                imagePath = imageFile.getAbsolutePath();
                // "output" is the capture intent's extra for where to write the full-size image,
                // given here as a file Uri.
                intent.putExtra("output", Uri.fromFile(imageFile));
                startActivityForResult(intent, 1);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return;
        }
        Toast.makeText(this, "没有系统相机", Toast.LENGTH_SHORT).show();
    }

    /**
     * Launches the gallery pick with request code 2, or shows a toast if no activity can handle
     * it. The chosen image's Uri comes back in the result data.
     */
    final void pickFromGallery() {
        Intent intent = new Intent("android.intent.action.PICK");
        intent.setData(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, 2);
            return;
        }
        Toast.makeText(this, "没有系统图库", Toast.LENGTH_SHORT).show();
    }

    /**
     * Any non-empty text hides the chips; null or empty text shows them again.
     */
    public void toggleKeywordsVisibility(String text) {
        if (!TextUtils.isEmpty(text)) {
            hideKeywords();
        } else {
            showKeywords();
        }
    }

    /**
     * Routes by request code: 3 comes from the two search screens, 1 from the camera and 2 from
     * the gallery.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3) {
            // Only result code 11 closes this screen. A result of 10, or any other code, leaves it
            // open.
            if (resultCode != 10 && resultCode == 11) {
                finish();
            }
        } else if (requestCode == 1) {
            // A cancelled capture starts no search.
            if (resultCode == RESULT_OK) {
                startImageSearch(new File(imagePath));
            }
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            // The gallery Uri is converted to a File and then goes through the same null and
            // existence check as the camera file.
            startImageSearch(UriUtils.getFileFromUri(getActivityContext(), data.getData()));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the pending camera path. Without it, a recreated activity would have imagePath
        // null when the camera result arrives.
        outState.putString("image_path", imagePath);
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Restored before the views are built, so a camera result that arrives after recreation
        // still finds its file.
        if (bundle != null) {
            imagePath = bundle.getString("image_path");
        }
        setContentView(R.layout.activity_global_search);
        getActionBarHelper().hide();
        titleLayout = findViewById(R.id.search_title);
        typeSelector = (TextView) findViewById(R.id.type_selecter);
        typeSelector.setOnClickListener(new GlobalSearchBackListener(this));
        searchKey = (EditText) findViewById(R.id.search_key);
        searchKey.addTextChangedListener(new GlobalSearchTextWatcher(this));
        searchKey.setOnEditorActionListener(new GlobalSearchEditorListener(this));
        cancelButton = (ImageButton) findViewById(R.id.action_cancel);
        cancelButton.setOnClickListener(new GlobalSearchCloseListener(this));
        searchButton = (TextView) findViewById(R.id.action0);
        searchButton.setText("搜索");
        searchButton.setOnClickListener(new GlobalSearchButtonListener(this));
        searchResultAdapter = new SearchTagAdapter2(this);
        searchList = (ListView) findViewById(R.id.search_list);
        // The header is added before setAdapter, which older ListView versions require.
        searchList.addHeaderView(createHeader());
        searchList.setAdapter(searchResultAdapter);
        searchList.setOnItemClickListener(new GlobalSearchItemListener(this));
        searchList.setOnScrollListener(new GlobalSearchScrollListener(this));
        imageSearchView = findViewById(R.id.image_search);
        imageSearchView.setOnClickListener(new GlobalSearchClearListener(this));
        // Initial load for the default "Cloth" category and the "商品" tag type.
        loadKeywordsAndHistory("Cloth", "商品");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Each focus change is handled 500 ms later through a Handler on the main thread; the
        // runnable keeps the hasFocus value from the moment of the change.
        new Handler().postDelayed(new GlobalSearchFocusRunnable(this, hasFocus), 500);
    }
}
