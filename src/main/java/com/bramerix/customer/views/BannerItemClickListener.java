/*
 * Callback that receives the tapped banner view, its page position and its link.
 */
package com.bramerix.customer.views;

import android.view.View;

public interface BannerItemClickListener {
    void onItemClick(View view, int position, String link);
}
