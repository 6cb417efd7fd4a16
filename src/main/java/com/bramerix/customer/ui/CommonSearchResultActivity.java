/*
 * Shows product or demand search results in a hosted fragment and lets the user change the query,
 * switch to image search, or narrow results by category filters. onCreate reads the query, shop
 * id, image path and caller reference from the intent, picks image or keyword mode, and
 * setupFragment installs the result fragment chosen by resultType. New queries come back through
 * onActivityResult from the search entry screens, the camera, the gallery or the filter screen.
 * They are then passed on to the fragment through its own onActivityResult, and the filter label
 * is reset or redrawn. The caller reference in ref decides which entry screen opens and which new
 * keywords are passed on.
 */
package com.bramerix.customer.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bramerix.common.StorageUtils;
import com.bramerix.customer.R;
import com.bramerix.customer.pojo.Tag;
import com.bramerix.customer.ui.base.LoginSyncActivity;
import com.bramerix.customer.ui.demand.AllDemandFragment;
import com.bramerix.customer.ui.demand.DemandSearchResultFragment;
import com.bramerix.customer.ui.demand.ProductStockFragment;
import com.bramerix.customer.ui.demand.ShopHomeFragment;
import com.bramerix.customer.ui.demand.ShopProductSearchFragment;
import com.bramerix.customer.utils.DensityUtils;
import com.bramerix.customer.utils.ImageUtils;
import com.bramerix.customer.utils.ToastUtils;
import com.bramerix.customer.utils.UriUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CommonSearchResultActivity extends LoginSyncActivity {

    /**
     * setupFragment handles only 9 (demand results) and 10 (product results); 10 is also used when
     * the intent carries no type.
     */
    int resultType = 10;

    String keywords = null;

    // 0 为图片搜索，1 为关键词搜索
    int searchMode = 1;

    /**
     * Path of the file the camera app is told to write to. It is saved in onSaveInstanceState and
     * restored in onCreate, so the CALLBACK_CAMERA branch can still find the photo if the activity
     * was recreated while the camera was in front.
     */
    String cameraFilePath = null;
    String imagePath;

    String shopId;

    /**
     * Category tree from the filter screen: element 0 is the category, its first child the service
     * type, whose children are parent groups holding the leaf tags. Set to null whenever a new
     * keyword or image query is applied.
     */
    private ArrayList<Tag> filterTags;

    private TextView filterLabelView;
    private TextView keywordView;

    private ImageView searchImageView;
    private ImageView cameraView;

    private TextView filterButton;

    /**
     * Class name of the fragment that opened this screen; compared with AllDemandFragment,
     * ShopHomeFragment and ProductStockFragment to pick the entry screen and decide what is passed
     * to the result fragment.
     */
    String ref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored before anything else so that a camera result delivered after recreation still
        // has its file path.
        if (savedInstanceState != null) {
            cameraFilePath = savedInstanceState.getString("camera_file_path");
        }

        setContentView(R.layout.activity_search_shop_product_result);
        getActionBarHelper().hide();

        resultType = getIntent().getIntExtra("extra_result_type", 10);
        keywords = getIntent().getStringExtra("extra_keywords");
        shopId = getIntent().getStringExtra("extra_shop_id");
        imagePath = getIntent().getStringExtra("extra_file");
        ref = getIntent().getStringExtra("extra_ref");

        findViewById(R.id.action_cancel).setOnClickListener(new CommonSearchResultBackClickListener(this));

        searchImageView = (ImageView) findViewById(R.id.search_image);
        cameraView = (ImageView) findViewById(R.id.camera_view);
        // A non-empty image path means image search (mode 0); otherwise keyword search (mode 1).
        if(!TextUtils.isEmpty(imagePath)) {
            searchMode = 0;
        } else {
            searchMode = 1;
        }
        setImageMode(searchMode);

        filterLabelView = (TextView) findViewById(R.id.search_filter_text);

        keywordView = (TextView) findViewById(R.id.search_key);
        keywordView.setOnClickListener(new CommonSearchResultRefreshListener(this));
        cameraView.setOnClickListener(new CommonSearchResultRefreshClickListener(this));
        keywordView.setText(keywords);

        filterButton = (TextView) findViewById(R.id.action0);
        filterButton.setOnClickListener(new CommonSearchResultRetryClickListener(this));

        // Only when the caller passed a starting filter; otherwise filterTags stays null and
        // updateFilterLabel is not called here.
        if(getIntent().hasExtra("extra_original_filter")) {
            filterTags = getIntent().getParcelableArrayListExtra("extra_original_filter");
            updateFilterLabel(filterTags);
        }

        // Must run after keywords, shopId, imagePath and filterTags are read, because it copies
        // them into the fragment's arguments.
        setupFragment();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("camera_file_path", cameraFilePath);
    }

    // 设置图片搜索提示
    private void setImageMode(int searchMode) {
        // Mode 0 decodes imagePath into a 30dp square thumbnail and shows it with the camera
        // button; mode 1 hides both. In mode 0 imagePath must be non-null, since new File(null)
        // throws NullPointerException.
        if(searchMode == 0) {
            searchImageView.setVisibility(View.VISIBLE);
            File imageFile = new File(imagePath);
            int size = DensityUtils.dp2px(this, 30);
            Bitmap bitmap = ImageUtils.decodeSampledBitmap(imageFile, size, size);
            searchImageView.setImageBitmap(bitmap);
            cameraView.setVisibility(View.VISIBLE);
        } else if(searchMode == 1) {
            // Only this branch writes the field; for mode 0 the callers set searchMode themselves
            // before calling.
            this.searchMode = 1;
            searchImageView.setVisibility(View.GONE);
            cameraView.setVisibility(View.GONE);
        }
    }

    /**
     * A missing or nonexistent file only shows a toast. Otherwise the thumbnail is refreshed, the
     * absolute path is sent to the fragment as a RESULT_OK result with request code 1025 under
     * "extra_file", and the filter is dropped.
     */
    private void showImageFile(File imageFile) {
        if(imageFile == null || !imageFile.exists()) {
            ToastUtils.showToast("搜索图片异常");
            return;
        }

        String scrPath = imageFile.getAbsolutePath();

        int width = DensityUtils.dp2px(this, 30);
        int height = DensityUtils.dp2px(this, 30);
        Bitmap imageBitmap = ImageUtils.decodeSampledBitmap(imageFile, width, height);
        searchImageView.setImageBitmap(imageBitmap);

        if (contentFragment != null) {
            Intent resultData = new Intent();
            resultData.putExtra("extra_file", scrPath);
            contentFragment.onActivityResult(1025, Activity.RESULT_OK, resultData);
        }

        // A new image query discards the old filter; clear() also empties the list object itself,
        // not just this reference.
        if (filterTags != null) {
            filterTags.clear();
            filterTags = null;
        }
        updateFilterLabel(filterTags);
    }

    /**
     * Three outcomes. Null tags, or tags whose joined ids equal "全部" or "全部_全部", give the grey
     * button and the all-categories label. Tags whose names join to an empty string give the same
     * look with "全部". Otherwise the button is highlighted and the label quotes the names, e.g.
     * service type "维修" with leaves "全部","手机" gives 在“维修、手机”类别下有以下结果.
     */
    private void updateFilterLabel(ArrayList<Tag> tags) {
        if (tags != null) {
            if (isAllCategory(tags)) {
                filterButton.setText("筛选");
                filterButton.setTextColor(Color.parseColor("#999999"));
                filterButton.setBackgroundResource(R.drawable.search_filter_bg);
                filterLabelView.setText("在全部类别下有以下结果");
            } else {
                filterButton.setText("筛选");
                String tagString = joinTagNames(tags);
                String name;
                if (TextUtils.isEmpty(tagString)) {
                    name = "全部";
                    filterButton.setTextColor(Color.parseColor("#999999"));
                    filterButton.setBackgroundResource(R.drawable.search_filter_bg);
                } else {
                    name = "“" + tagString + "”";
                    filterButton.setTextColor(getResources().getColor(R.color.main));
                    filterButton.setBackgroundResource(R.drawable.search_filter_selected_bg);
                }
                filterLabelView.setText("在" + name + "类别下有以下结果");
            }
        } else {
            filterButton.setText("筛选");
            filterButton.setTextColor(Color.parseColor("#999999"));
            filterButton.setBackgroundResource(R.drawable.search_filter_bg);
            filterLabelView.setText("在全部类别下有以下结果");
        }
    }

    /**
     * Drops the filter, shows the new keywords, and sends them to the fragment under
     * "extra_keywords" with request code 1024 when ref is one of the three known callers; for any
     * other ref only the text view changes.
     */
    private void applyKeywords(String keywords) {
        if (filterTags != null) {
            filterTags.clear();
            filterTags = null;
        }
        updateFilterLabel(filterTags);

        keywordView.setText(keywords);

        if (TextUtils.equals(ref, AllDemandFragment.class.getName()) && contentFragment != null) {
            Intent resultData = new Intent();
            resultData.putExtra("extra_keywords", keywords);
            contentFragment.onActivityResult(1024, Activity.RESULT_OK, resultData);
        }

        if((TextUtils.equals(ref, ShopHomeFragment.class.getName())
                || TextUtils.equals(ref, ProductStockFragment.class.getName()))
                && contentFragment != null) {
            Intent resultData = new Intent();
            resultData.putExtra("extra_keywords", keywords);
            contentFragment.onActivityResult(1024, Activity.RESULT_OK, resultData);
        }
    }

    /**
     * Joined ids are compared with the literal strings "全部" and "全部_全部"; either one counts as no
     * category restriction.
     */
    private boolean isAllCategory(ArrayList<Tag> filterTags) {
        String tagString = joinTagIds(filterTags);
        return TextUtils.equals(tagString, "全部") || TextUtils.equals(tagString, "全部_全部");
    }

    /**
     * Looks only at the first category and its first service type. If the service type has
     * children, the ids of every leaf under every parent group are comma-joined; if not, its own
     * id is used. Example: leaves a,b under one parent and c under another give "a,b,c". A null or
     * empty list gives "".
     */
    private String joinTagIds(ArrayList<Tag> filterTags) {
        String tagString = "";

        if (filterTags != null && filterTags.size() > 0) {
            StringBuilder builder = new StringBuilder();
            Tag category = filterTags.get(0);
            if (category.value != null && category.value.size() > 0) {
                Tag serviceType = category.value.get(0);

                // 三级 获取二级子类
                if (serviceType.value != null && serviceType.value.size() > 0) {
                    List<Tag> parentAll = serviceType.value;
                    for (Tag parent : parentAll) {
                        if (parent.value != null) {
                            for (Tag tag : parent.value) {
                                builder.append(tag.id).append(",");
                            }
                        }
                    }
                } else {
                    builder.append(serviceType.id).append(",");
                }

            }
            // The builder is non-empty only if an id was appended; the substring drops the
            // trailing comma.
            if (builder.length() > 0) {
                tagString = builder.substring(0, builder.length() - 1);
            }
        }

        return tagString;
    }

    /**
     * Starts with the service type's name, then adds every leaf name except "全部", each followed by
     * "、". Like joinTagIds, only the first category and its first service type are read.
     */
    private String joinTagNames(ArrayList<Tag> filterTags) {
        String tagString = "";

        if (filterTags != null && filterTags.size() > 0) {
            StringBuilder builder = new StringBuilder();
            Tag category = filterTags.get(0);
            if (category.value != null && category.value.size() > 0) {
                Tag serviceType = category.value.get(0);
                builder.append(serviceType.name).append("、");

                // 三级 获取二级子类
                if (serviceType.value != null && serviceType.value.size() > 0) {
                    List<Tag> parentAll = serviceType.value;
                    for (Tag parent : parentAll) {
                        if (parent.value != null) {
                            for (Tag tag : parent.value) {
                                if (!TextUtils.equals(tag.name, "全部")) {
                                    builder.append(tag.name).append("、");
                                }

                            }
                        }
                    }
                }

            }
            // Strips the trailing "、". A builder of length 1 means only the separator was added
            // (an empty service name), so the result stays "" and the label falls back to "全部".
            if (builder.length() > 1) {
                tagString = builder.substring(0, builder.length() - 1);
            }
        }

        return tagString;
    }

    /**
     * A demand-list caller opens DemandSearchEntryActivity. A shop-home or stock caller opens
     * ProductSearchEntryActivity in keyword mode, or the image chooser in image mode. Any other
     * caller closes this screen in keyword mode, or opens the chooser in image mode. Entry-screen
     * results return under DEMAND_SEARCH.
     */
    final void openSearchEntry() {
        if(TextUtils.equals(ref, AllDemandFragment.class.getName())) {
            Intent intent = new Intent(CommonSearchResultActivity.this, DemandSearchEntryActivity.class);
            intent.putExtra("extra_ref", ref);
            startActivityForResult(intent, DEMAND_SEARCH);
        } else if(TextUtils.equals(ref, ShopHomeFragment.class.getName())
                || TextUtils.equals(ref, ProductStockFragment.class.getName())) {
            if(searchMode == 1) {
                Intent intent = new Intent(CommonSearchResultActivity.this, ProductSearchEntryActivity.class);
                intent.putExtra("extra_ref", ref);
                startActivityForResult(intent, DEMAND_SEARCH);
            } else if(searchMode == 0) {
                showImageChooser();
            }
        } else {
            if(searchMode == 1) {
                this.finish();
            } else if(searchMode == 0) {
                showImageChooser();
            }
        }
    }

    private Fragment contentFragment;

    /**
     * Reuses an existing fragment but always builds a new argument bundle. The keyword, shop id
     * and image path are added only when non-empty, and filterTags is put in even when null.
     */
    private void setupFragment() {
        switch (resultType) {

            // 需求
            case 9: {
                // 需求搜索
                if (contentFragment == null) {
                    contentFragment = Fragment.instantiate(this, DemandSearchResultFragment.class.getName());
                }

                Bundle args = new Bundle();
                args.putParcelableArrayList("extra_filter_tags", filterTags);
                if (!TextUtils.isEmpty(keywords)) {
                    args.putString("extra_keywords", keywords);
                }

                contentFragment.setArguments(args);
            }
            break;

            // 商品
            case 10: {
                // 商品搜索
                if (contentFragment == null) {
                    contentFragment = Fragment.instantiate(this, ShopProductSearchFragment.class.getName());
                }

                Bundle args = new Bundle();
                args.putParcelableArrayList("extra_filter_tags", filterTags);
                if (!TextUtils.isEmpty(keywords)) {
                    args.putString("extra_keywords", keywords);
                }
                if (!TextUtils.isEmpty(shopId)) {
                    args.putString("extra_shop_id", shopId);
                }
                if(!TextUtils.isEmpty(imagePath)) {
                    args.putString("extra_file", imagePath);
                }

                contentFragment.setArguments(args);
            }
            break;
        }

        // Shows the chosen fragment in R.id.search_result_content, replacing whatever was there.
        getSupportFragmentManager().beginTransaction().replace(R.id.search_result_content, contentFragment).commit();
    }

    /**
     * The current filter is sent as the starting state. Product results (type 10) also pass the
     * parent-group and tag names to leave out. The result returns under CALLBACK_FILTER.
     */
    final void openFilter() {
        Intent intent = new Intent(getActivityContext(), CommonFilterActivity.class);
        intent.putParcelableArrayListExtra("extra_original", filterTags);

        if (resultType == 10) {
            intent.putExtra("extra_filter_parent_ignore", getParentIgnoreList());
            intent.putExtra("extra_filter_tag_ignore", getTagIgnoreList());
        }

        startActivityForResult(intent, CALLBACK_FILTER);
    }

    /**
     * Parent-group names the filter screen is asked to skip for product searches.
     */
    private ArrayList<String> getParentIgnoreList() {
        ArrayList<String> filterList = new ArrayList<>();

        filterList.add("其它");

        return filterList;
    }

    /**
     * Tag names the filter screen is asked to skip for product searches.
     */
    private ArrayList<String> getTagIgnoreList() {
        ArrayList<String> filterList = new ArrayList<>();

        filterList.add("所在地区");
        filterList.add("接单状态");

        return filterList;
    }

    /**
     * Request codes matched in onActivityResult.
     */
    private static final int DEMAND_SEARCH = 772;
    private static final int CALLBACK_FILTER = 771;
    private static final int CALLBACK_CAMERA = 769;
    private static final int CALLBACK_PHOTO = 770;

    /**
     * Offers take-photo or pick-from-gallery; the user's choice goes to
     * CommonSearchResultSheetListener, which holds this activity.
     */
    private void showImageChooser() {
        com.baoyz.actionsheet.ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("拍照", "从图库选择")
                .setCancelableOnTouchOutside(true)
                .setListener(new CommonSearchResultSheetListener(this)).show();
    }

    /**
     * Does nothing but show a toast when no app handles image capture. The target file is created
     * and its path recorded before launch, because the camera app writes the photo to EXTRA_OUTPUT
     * and the result handler reads it from cameraFilePath. If file creation throws, the path is
     * reset to null and the camera is not started.
     */
    final void openCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        if (takePictureIntent.resolveActivity(this.getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            // If the file cannot be created, the camera is not started.
            try {
                photoFile = StorageUtils.createImageFile(this);
                cameraFilePath = photoFile.getAbsolutePath();
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(photoFile));
                startActivityForResult(takePictureIntent, CALLBACK_CAMERA);
            } catch (IOException ex) {
                // Error occurred while creating the File
                cameraFilePath = null;
                ex.printStackTrace();
            }
        } else {
            Toast.makeText(CommonSearchResultActivity.this, "没有系统相机", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Picks from the external image store; the returned URI is turned into a File in
     * onActivityResult.
     */
    final void openGallery() {

        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if (intent.resolveActivity(this.getPackageManager()) != null) {
            startActivityForResult(intent, CALLBACK_PHOTO);
        } else {
            Toast.makeText(CommonSearchResultActivity.this, "没有系统图库", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Camera results are ignored when no path was recorded. Gallery results without data show a
     * toast. Entry-screen results are read by caller type. Filter results are handed to the
     * fragment first, then update the label.
     */
    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode,
                                    Intent data) {
        if (requestCode == CALLBACK_CAMERA) {
            if (resultCode == Activity.RESULT_OK) {
                if (!TextUtils.isEmpty(cameraFilePath)) {
                    File imageFile = new File(cameraFilePath);
                    showImageFile(imageFile);
                }
            }
        } else if (requestCode == CALLBACK_PHOTO) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    Uri uri = data.getData();
                    File imageFile = UriUtils.getFileFromUri(getActivityContext(), uri);
                    showImageFile(imageFile);
                } else {
                    ToastUtils.showToast("无法获取相册图片");
                }
            }
        } else if (requestCode == DEMAND_SEARCH) {
            // 搜索成功
            if (resultCode == Activity.RESULT_OK && data != null) {
                if(TextUtils.equals(ref, AllDemandFragment.class.getName())) {
                    String keywords = data.getStringExtra("extra_result");
                    applyKeywords(keywords);
                }

                if(TextUtils.equals(ref, ShopHomeFragment.class.getName())
                        || TextUtils.equals(ref, ProductStockFragment.class.getName())) {
                    // For product callers, an image path in the result takes priority over
                    // keywords; a result with neither extra leaves the query unchanged.
                    if(data.hasExtra("extra_result_file_path")) {
                        searchMode = 0;
                        imagePath = data.getStringExtra("extra_result_file_path");
                        File imageFile = new File(imagePath);
                        showImageFile(imageFile);
                    } else if(data.hasExtra("extra_result")) {
                        searchMode = 1;
                        keywords = data.getStringExtra("extra_result");
                        applyKeywords(keywords);
                    }
                    // Brings the thumbnail and camera button in line with the new mode; in image
                    // mode imagePath has just been set.
                    setImageMode(searchMode);
                }
            }
        } else if (requestCode == CALLBACK_FILTER) {
            // The fragment receives the filter result with the same request code even when the
            // user cancelled.
            if(contentFragment != null) {
                contentFragment.onActivityResult(requestCode, resultCode, data);
            }

            if (resultCode == Activity.RESULT_OK) {
                // Only the demand-list and shop-home callers are told, through result code 579,
                // that a filter was applied.
                if (TextUtils.equals(ref, AllDemandFragment.class.getName())) {
                    this.setResult(579);
                }
                if (TextUtils.equals(ref, ShopHomeFragment.class.getName())) {
                    this.setResult(579);
                }
                if (data != null) {
                    // 筛选回调
                    filterTags = data.getParcelableArrayListExtra("extra_filter_result");
                    updateFilterLabel(filterTags);
                }
            }
        }
    }
}
