/*
 * Picasso target for the share image. The progress dialog shows when loading starts and is
 * dismissed on either outcome. The share dialog opens in both cases, with null in place of the
 * bitmap on failure. The detail is captured at construction, so the dialog shows that product.
 */
package com.bramerix.customer.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bramerix.customer.pojo.ClothDetail;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

class ProductImageLoadCallback implements Target {
    final ProductDetailActivity activity;
    final ClothDetail detail;

    ProductImageLoadCallback(ProductDetailActivity activity, ClothDetail detail) {
        this.activity = activity;
        this.detail = detail;
    }

    @Override
    public void onBitmapFailed(Drawable drawable) {
        activity.progressDialog.dismiss();
        activity.showShareDialog(detail, null);
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
        activity.progressDialog.dismiss();
        activity.showShareDialog(detail, bitmap);
    }

    @Override
    public void onPrepareLoad(Drawable drawable) {
        activity.progressDialog.show();
    }
}
