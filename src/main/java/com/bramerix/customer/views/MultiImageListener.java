/*
 * Callbacks for a tapped image, either alone or with its URL string.
 */
package com.bramerix.customer.views;

import android.view.View;

public interface MultiImageListener {
    void onItemClick(View v);
    void onItemClickWithTag(View v, String url);
}
