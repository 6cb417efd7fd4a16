/*
 * Loads the commodity image for sharing. The progress dialog shows when loading starts and closes
 * when it ends. The commodity is shared either way: with the bitmap on success, and with null on
 * failure.
 */
package com.bramerix.customer.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bramerix.customer.pojo.Commodity;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

class ImageLoadCallback implements Target {
    final CommodityDetailActivity activity;
    final Commodity commodity;

    ImageLoadCallback(CommodityDetailActivity activity, Commodity commodity) {
        this.activity = activity;
        this.commodity = commodity;
    }

    @Override
    public void onBitmapFailed(Drawable drawable) {
        activity.progressDialog.dismiss();
        // A failed image still shares the commodity, only without a picture.
        activity.shareCommodity(commodity, null);
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
        activity.progressDialog.dismiss();
        activity.shareCommodity(commodity, bitmap);
    }

    @Override
    public void onPrepareLoad(Drawable drawable) {
        activity.progressDialog.show();
    }
}
