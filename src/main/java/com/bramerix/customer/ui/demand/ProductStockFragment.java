/*
 * Hosts the stock screen: a tag selection child fragment, a publish button, a text search and an
 * image search. onActivityCreated restores any pending photo path, builds the child
 * TagSelectFragment with its options and wires up the click listeners. Image search runs
 * showPickDialog, PhotoPickerListener, then takePhoto or pickFromGallery. Their results return to
 * onActivityResult with request codes 1 and 2, and a usable image opens CommonSearchResultActivity
 * with its file path. Every activity result is also passed to the child fragment.
 */
package com.bramerix.customer.ui.demand;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baoyz.actionsheet.ActionSheet;
import com.bramerix.common.StorageUtils;
import com.bramerix.customer.R;
import com.bramerix.customer.ui.CommonSearchResultActivity;
import com.bramerix.customer.ui.base.BaseActionFragment;
import com.bramerix.customer.utils.ToastUtils;
import com.bramerix.customer.utils.UriUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 现货展示的Fragment
 */
public class ProductStockFragment extends BaseActionFragment {

    /**
     * Read by PublishClickListener. It stays null until onActivityCreated has run.
     */
    TagSelectFragment filterFragment;
    /**
     * Absolute path of the file the camera was told to write into. It is saved in
     * onSaveInstanceState and restored in onActivityCreated, so it survives the activity being
     * recreated while the camera is open.
     */
    String photoPath = null;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_product_stock, container, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("extra_photo_path", photoPath);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString("extra_photo_path");
        }
        findContentView(R.id.publish).setOnClickListener(new PublishClickListener(this));

        // 需要忽略的地区和状态标签
        ArrayList<String> firstTag = getRegionAndStatusLabels();
        // 其他的标签
        ArrayList<String> ignore = getOtherLabels();
        Bundle args = new Bundle();
        args.putInt("extra_foot_height", 48);
        args.putInt("extra_date_type", 2);
        args.putBoolean("extra_enable_init_selected_first", true);
        // Both lists hold display labels rather than numeric ids: the region and status labels go
        // in as ignored ids, and the other label as ignored parent ids.
        args.putStringArrayList("extra_ignore_ids", firstTag);
        args.putStringArrayList("extra_ignore_parent_ids", ignore);
        args.putInt("extra_least_selected_amount", 1);
        args.putBoolean("extra_enable_error_enty", true);

        // Each run of onActivityCreated builds a new child and replaces whatever the container
        // held.
        filterFragment = (TagSelectFragment) Fragment.instantiate(getActivity(),
                TagSelectFragment.class.getName(), args);
        getChildFragmentManager().beginTransaction().replace(R.id.tag_f_ntent, filterFragment).commit();

        findContentView(R.id.text_search).setOnClickListener(new GlobalSearchClickListener(this));
        findContentView(R.id.image_search).setOnClickListener(new ImageSearchClickListener(this));
    }

    /**
     * 返回需要忽略的地区和状态标签
     */
    private ArrayList<String> getRegionAndStatusLabels() {
        ArrayList<String> ignore = new ArrayList<>();
        ignore.add("所在地区");
        ignore.add("接单状态");
        return ignore;
    }

    private ArrayList<String> getOtherLabels() {
        ArrayList<String> ignore = new ArrayList<>();
        ignore.add("其它");
        return ignore;
    }

    // Photo Picker
    final void showPickDialog() {
        ActionSheet.createBuilder(getActivity(), getChildFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("拍照", "从图库选择").setCancelableOnTouchOutside(true)
                .setListener(new PhotoPickerListener(this))
                .show();
    }

    final void takePhoto() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // A null result means no app can take pictures, so a toast is shown instead.
        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            try {
                // The file is created before launch so that photoPath points to it when the result
                // returns. If creation fails, the camera is not started.
                File photo = StorageUtils.createImageFile(getActivity());
                photoPath = photo.getAbsolutePath();
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(photo));
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            // Request code 1 is handled in onActivityResult.
            startActivityForResult(takePictureIntent, 1);
        } else {
            ToastUtils.show("没有系统相机");
        }
    }

    final void pickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if (intent.resolveActivity(getActivity()
                .getPackageManager()) != null) {
            // Request code 2 is handled in onActivityResult.
            startActivityForResult(intent, 2);
        } else {
            ToastUtils.show("没有系统图库");
        }
    }

    private void startSearch(File image) {
        // A null or missing file shows an error toast instead of starting the search.
        if (image != null && image.exists()) {
            Intent intent = new Intent(getActivity(),
                    CommonSearchResultActivity.class);
            intent.putExtra("extra_file",
                    image.getAbsolutePath());
            startActivity(intent);
        } else {
            ToastUtils.show("搜索图片异常");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The child receives every result, including codes 1 and 2.
        if (filterFragment != null) {
            filterFragment.onActivityResult(requestCode, resultCode, data);
        }

        // 处理从相机或图库选择的图片
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                // The camera returns no data here, so the image is read back from photoPath.
                startSearch(new File(photoPath));
            }
        } else if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                // UriUtils turns the gallery's Uri into a File. If it gives null, startSearch
                // shows the error toast.
                startSearch(UriUtils.getFileFromUri(getActivity(), data.getData()));
            }
        }
    }
}
