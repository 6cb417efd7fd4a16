/*
 * Picasso Target used to load an image before a shop is shared. The progress dialog shows while
 * loading and is dismissed on either outcome. After that, ShopHomeActivity.shareShop receives the
 * User and the bitmap.
 */
package com.bramerix.customer.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bramerix.customer.pojo.User;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

class ShopAvatarLoadCallback implements Target {
    final ShopHomeActivity activity;
    final User user;

    ShopAvatarLoadCallback(ShopHomeActivity activity, User user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void onBitmapFailed(Drawable drawable) {
        // Failure still calls shareShop, with a null bitmap, so the flow continues either
        // way.
        activity.progressDialog.dismiss();
        activity.shareShop(user, null);
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
        // The dialog is dismissed before sharing, so it is closed when the share step starts.
        activity.progressDialog.dismiss();
        activity.shareShop(user, bitmap);
    }

    @Override
    public void onPrepareLoad(Drawable drawable) {
        // Picasso can skip this call on a memory-cache hit, so onBitmapLoaded may run without the
        // dialog ever having been shown.
        activity.progressDialog.show();
    }
}
