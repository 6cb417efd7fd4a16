/*
 * Shows one image full screen with pinch zoom, taking everything from its arguments: the image
 * address, a preview flag and size, whether a tap closes the host activity, and whether long-press
 * saving is offered. An address starting with "http", "/img" or "/upload" is loaded with Picasso,
 * optionally with a thumbnail shown first; any other non-empty value is read as a local file. A
 * PhotoViewAttacher on the main image handles zoom, tap and long press. Saving reloads the image
 * by URL into ZoomImageTarget, which drives loadingDialog and hands the bitmap to saveBitmap.
 */
package com.bramerix.customer.ui.demand;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.bramerix.common.StorageUtils;
import com.bramerix.customer.R;
import com.bramerix.customer.utils.ImageUrlUtils;
import com.bramerix.customer.utils.ImageUtils;
import com.bramerix.customer.utils.PhoneUtils;
import com.bramerix.customer.utils.ToastUtils;

import uk.co.senab.photoview.PhotoViewAttacher;

import java.io.File;
import java.io.IOException;

public class ZoomImageFragment extends Fragment {

  /**
   * Created in onViewCreated and shown and dismissed by ZoomImageTarget during a save, so a save
   * needs the view to exist first.
   */
  ProgressDialog loadingDialog;

  /**
   * Returns the "extra_url" argument, or null when getArguments() returns null.
   */
  final String getImageUrl() {
    return getArguments() != null ? getArguments().getString("extra_url") : null;
  }

  /**
   * These argument getters return false, and getPreviewSize returns 0, when getArguments() returns null.
   */
  final boolean isTapClickEnabled() {
    return getArguments() != null ? getArguments().getBoolean("extra_tap_click") : false;
  }

  private boolean isShowPreview() {
    return getArguments() != null ? getArguments().getBoolean("extra_show_preview") : false;
  }

  final boolean canSave() {
    return getArguments() != null ? getArguments().getBoolean("extra_can_save") : false;
  }

  private int getPreviewSize() {
    return getArguments() != null ? getArguments().getInt("extra_preview_size") : 0;
  }

  /**
   * Writes the bitmap to a new image file at quality 100 and shows the saved path. A null or
   * recycled bitmap only shows a failure toast. An IOException is printed and a failure toast shown.
   */
  void saveBitmap(Bitmap bitmap) {
    try {
      if(bitmap!=null&&!bitmap.isRecycled()) {
        File tmpFile = StorageUtils.createImageFile(getActivity());
        ImageUtils.saveBitmap(bitmap, tmpFile, 100);
        ToastUtils.show("图片保存到:" + tmpFile.getAbsolutePath());
      }else{
        ToastUtils.show("图片加载失败,无法保存");
      }
    } catch (IOException e) {
      e.printStackTrace();
      ToastUtils.show("图片保存失败");
    }

  }

  /**
   * Picasso reports to a new ZoomImageTarget, which dismisses the dialog and passes the bitmap, or
   * null on failure, to saveBitmap.
   */
  void saveImageFromUrl(String url){
    Picasso.with(getActivity())
        .load(url)
        .into(new ZoomImageTarget(this));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.activity_zoom_image, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    loadingDialog = new ProgressDialog(getActivity());
    view.findViewById(R.id.wrapper).setOnClickListener(new ZoomImageClickListener(this));
    ImageView image = (ImageView) view.findViewById(R.id.image);
    ImageView preImage = (ImageView) view.findViewById(R.id.pre_image);
    View loading = view.findViewById(R.id.loading);
    if (isShowPreview()) {
      if (!TextUtils.isEmpty(getImageUrl()) && (getImageUrl().startsWith("http") || getImageUrl().startsWith("/img") || getImageUrl().startsWith("/upload"))) {
        // A missing or zero "extra_preview_size" falls back to 300; a size of 150 asks
        // ImageUrlUtils for a 150 thumbnail.
        int thumbSize = getPreviewSize() != 0 ? getPreviewSize() : 300;
        String previewUrl = ImageUrlUtils.getThumbnailUrl(getImageUrl(), thumbSize);
        Picasso.with(getActivity())
            .load(previewUrl)
            .placeholder(R.drawable.img_loading)
            .error(R.drawable.img_loading)
            .into(preImage);
      }
    } else {
      // Without a preview the loading view is hidden at once; with one, it stays until the full
      // image's success callback or the local-file branch hides it.
      loading.setVisibility(View.GONE);
    }

    final PhotoViewAttacher photoAttacher = new PhotoViewAttacher(image);
    photoAttacher.setOnViewTapListener(new ZoomImageTapListener(this));
    photoAttacher.setOnLongClickListener(new ZoomImageLongClickListener(this));
    //load data
    if (!TextUtils.isEmpty(getImageUrl())) {
      // E.g. "/upload/a.jpg" takes this remote branch after resolveUrl, while "/sdcard/a.jpg"
      // falls through to the local-file branch.
      if (getImageUrl().startsWith("http") || getImageUrl().startsWith("/img") || getImageUrl().startsWith("/upload")) {
        String imageUrl = ImageUrlUtils.resolveUrl(getImageUrl());
        Picasso.with(getActivity())
            .load(imageUrl)
            .into(image, new ZoomImageLoadCallback(this,loading,photoAttacher));
      } else {
        //打开本地图片
        File file = new File(getImageUrl());
        loading.setVisibility(View.GONE);
        if (file.exists()) {
          Point point = PhoneUtils.getScreenSize(getActivity());
          // The decode is sampled against the screen size from PhoneUtils, and update() makes the
          // attacher recompute its zoom for the new bitmap; a missing file leaves the image empty
          // with the loading view hidden.
          Bitmap bitmap = ImageUtils.decodeSampledBitmap(file, point.x, point.y);
          image.setImageBitmap(bitmap);
          photoAttacher.update();
        }
      }
    } else {
      // An empty address shows the img_loading drawable in place of an image.
      loading.setVisibility(View.GONE);
      image.setImageResource(R.drawable.img_loading);
    }
  }
}
