/*
 * Forwards a banner tap to the slider's listener, passing the stored position and that banner's
 * link; nothing happens when no listener is set.
 */
package com.bramerix.customer.views;

import android.view.View;

import com.bramerix.customer.pojo.Banner;

class BannerClickListener implements View.OnClickListener {

    final BannerAdapter adapter;
    final int position;

    BannerClickListener(BannerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.slider.listener != null) {
            // The banner is looked up at click time, in the adapter's current list.
            String link = adapter.banners.get(position).link;
            adapter.slider.listener.onItemClick(v, position, link);
        }
    }
}
