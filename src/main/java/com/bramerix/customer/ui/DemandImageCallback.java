/*
 * Acts as the Picasso target for a demand's image when the demand is shared. A progress dialog is
 * shown while the image loads. When loading ends either way, the dialog is dismissed and the
 * demand is shared, with the bitmap on success or null on failure, so sharing still goes ahead
 * without an image.
 */
package com.bramerix.customer.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bramerix.customer.pojo.RequestCloth;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

class DemandImageCallback implements Target {
    final DemandDetailActivity activity;
    final RequestCloth cloth;

    DemandImageCallback(DemandDetailActivity activity, RequestCloth cloth) {
        this.activity = activity;
        this.cloth = cloth;
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
        activity.progressDialog.dismiss();
        activity.shareCloth(cloth, null);
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        activity.progressDialog.dismiss();
        activity.shareCloth(cloth, bitmap);
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
        activity.progressDialog.show();
    }
}
