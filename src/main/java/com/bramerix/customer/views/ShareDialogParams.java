/*
 * Plain field holder for share content, filled by ShareDialogBuilder and passed to
 * ShareDialog.setShareInfo.
 */
package com.bramerix.customer.views;

import android.graphics.Bitmap;

class ShareDialogParams {

    Bitmap image;
    String title;
    String content;
    String url;
    String subtitle;
    String footer;
}
