/*
 * Receives a clicked thumbnail view with its position and image URL.
 */
package com.bramerix.customer.views;

import android.view.View;

public interface ThumbClickCallback {
    void onThumbClick(View view, int position, String url);
}
