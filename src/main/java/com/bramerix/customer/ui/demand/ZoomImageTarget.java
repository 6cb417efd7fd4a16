/*
 * Receives the bitmap for a save: the loading dialog shows when the load starts and is dismissed
 * on either outcome, and a failed load passes null to saveBitmap, which then shows its failure
 * toast.
 */
package com.bramerix.customer.ui.demand;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

class ZoomImageTarget implements Target {
  final ZoomImageFragment owner;

  ZoomImageTarget(ZoomImageFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onBitmapFailed(Drawable errorDrawable) {
    owner.loadingDialog.dismiss();
    owner.saveBitmap(null);
  }

  @Override
  public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
    owner.loadingDialog.dismiss();
    owner.saveBitmap(bitmap);
  }

  @Override
  public void onPrepareLoad(Drawable placeHolderDrawable) {
    owner.loadingDialog.show();
  }
}
