/*
 * Collects share fields into a ShareDialogParams and hands them to a ShareDialog that is created
 * up front for the given activity. Each setter returns the builder so calls can be chained, and
 * build passes the params to the dialog through setShareInfo.
 */
package com.bramerix.customer.views;

import android.app.Activity;
import android.graphics.Bitmap;

public class ShareDialogBuilder {

    private ShareDialogParams params;
    private ShareDialog dialog;

    public ShareDialogBuilder(Activity activity) {
        params = new ShareDialogParams();
        // The dialog exists from construction, so build returns this same instance every time it
        // is called.
        dialog = new ShareDialog(activity);
    }

    public ShareDialog build() {
        // The same params object is passed on each build, and setters called later change that
        // same object.
        dialog.setShareInfo(params);
        return dialog;
    }

    public ShareDialogBuilder setImage(Bitmap image) {
        params.image = image;
        return this;
    }

    public ShareDialogBuilder setTitle(String title) {
        params.title = title;
        return this;
    }

    public ShareDialogBuilder setContent(String content) {
        params.content = content;
        return this;
    }

    public ShareDialogBuilder setUrl(String url) {
        params.url = url;
        return this;
    }

    public ShareDialogBuilder setSubtitle(String subtitle) {
        params.subtitle = subtitle;
        return this;
    }

    public ShareDialogBuilder setFooter(String footer) {
        params.footer = footer;
        return this;
    }
}
