/*
 * Hosts the home page as a child HomeFragment and adds text and image search above it. Image
 * search uses an action sheet to offer a camera shot (request code 1) or a gallery pick (code 2).
 * onActivityResult first forwards every result to the child. It then turns a successful code 1 or
 * 2 result into a File and opens the search result screen with that file's path. imagePath, the
 * camera's output path, is saved with instance state so that recreating the fragment does not lose
 * it.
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
import com.bramerix.customer.pojo.HomeDataSet;
import com.bramerix.customer.ui.CommonSearchResultActivity;
import com.bramerix.customer.ui.base.BaseActionFragment;
import com.bramerix.customer.utils.ToastUtils;
import com.bramerix.customer.utils.UriUtils;

import java.io.File;
import java.io.IOException;

public class HomeFragment2 extends BaseActionFragment {

    private Fragment homeFragment;
    /**
     * Absolute path of the file the camera writes into; it is set just before the camera starts
     * and read back when request code 1 succeeds.
     */
    String imagePath = null;

    final void showPhotoSourceDialog() {
        // The order of the button titles fixes the indexes HomeImagePickerListener receives: index
        // 0 is the camera and index 1 is the gallery.
        ActionSheet.createBuilder(getActivity(), getChildFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("拍照", "从图库选择")
                .setCancelableOnTouchOutside(true)
                .setListener(new HomeImagePickerListener(this)).show();
    }

    final void takePhoto(){
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // A null from resolveActivity means no installed app handles image capture, so a toast is
        // shown instead of launching the camera.
        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            try {
                File tmpFile = StorageUtils.createImageFile(getActivity());
                imagePath = tmpFile.getAbsolutePath();
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tmpFile));
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            startActivityForResult(takePictureIntent, 1);
        } else {
            ToastUtils.show("没有系统相机");
        }
    }

    final void pickFromGallery(){
        Intent pickIntent = new Intent(Intent.ACTION_PICK);
        pickIntent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if (pickIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivityForResult(pickIntent, 2);
        }else{
            ToastUtils.show("没有系统图库");
        }
    }

    private void searchByImage(File file){
        if(file!=null&&file.exists()) {
            Intent intent = new Intent(getActivity(), CommonSearchResultActivity.class);
            intent.putExtra("extra_file",file.getAbsolutePath());
            startActivity(intent);
        }else{
            ToastUtils.show("搜索图片异常");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(homeFragment!=null){
            homeFragment.onActivityResult(requestCode,resultCode,data);
        }
        if(requestCode==1){
            if(resultCode==Activity.RESULT_OK){
                // Because EXTRA_OUTPUT was set, the picture is read back from the file named by
                // imagePath rather than from the result intent.
                File file = new File(imagePath);
                searchByImage(file);
            }
        }else if(requestCode==2){
            if(resultCode== Activity.RESULT_OK){
                Uri uri = data.getData();
                // The gallery result's Uri is turned into a File by UriUtils; a null or missing
                // file ends in searchByImage's error toast.
                File file = UriUtils.getFileFromUri(getActivity(),uri);
                searchByImage(file);
            }
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_wrapper, container, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("extra_image_path", imagePath);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(savedInstanceState!=null){
            // Restores the camera output path so that a result arriving after recreation still
            // finds its file.
            imagePath = savedInstanceState.getString("extra_image_path");
        }
        Bundle bundle = new Bundle();
        // The home data set is passed on to the child only when one was given; otherwise the child
        // gets an empty bundle.
        if(getArguments()!=null){
            HomeDataSet set = getArguments().getParcelable("extra_home_data");
            if(set!=null) {
                bundle.putParcelable("extra_home_data", set);
            }
        }
        // Each call creates a new HomeFragment and replaces whatever currently occupies
        // home_wrapper.
        homeFragment =Fragment.instantiate(getActivity(), HomeFragment.class.getName(),bundle);
        getChildFragmentManager().beginTransaction().replace(R.id.home_wrapper, homeFragment).commit();

        findContentView(R.id.text_search).setOnClickListener(new HomeTextSearchClickListener(this));
        findContentView(R.id.image_search).setOnClickListener(new HomeImageSearchClickListener(this));
    }

}
