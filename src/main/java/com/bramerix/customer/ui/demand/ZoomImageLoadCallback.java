package com.bramerix.customer.ui.demand;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

import com.bramerix.customer.utils.ToastUtils;
import com.squareup.picasso.Callback;

/**
 * Full-size load callback. Success hides the loading view and calls photoAttacher.update(). Failure
 * only shows a toast and leaves the loading view as it is.
 */
class ZoomImageLoadCallback implements Callback {
  final ZoomImageFragment zoomFragment;
  final View loadingView;
  final PhotoViewAttacher photoAttacher;

  ZoomImageLoadCallback(ZoomImageFragment zoomFragment, View loadingView, PhotoViewAttacher photoAttacher) {
    this.zoomFragment = zoomFragment;
    this.loadingView = loadingView;
    this.photoAttacher = photoAttacher;
  }

  @Override
  public void onSuccess() {
    loadingView.setVisibility(View.GONE);
    photoAttacher.update();
  }

  @Override
  public void onError() {
    ToastUtils.show("图片加载失败");
  }
}
