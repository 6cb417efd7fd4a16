/*
 * Supplies the slider's pages, each an ImageView sized to the screen width whose picture Picasso
 * loads from the banner's img. Clicks go through BannerClickListener back to the slider's
 * listener, along with the page position. setBanners swaps in a new list and calls
 * notifyDataSetChanged so the pager rebuilds its pages. When the recycling base class passes in a
 * convertView, that view is reused instead of being built again.
 */
package com.bramerix.customer.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bramerix.customer.R;
import com.bramerix.customer.pojo.Banner;
import com.bramerix.customer.utils.ImageUrlUtils;
import com.bramerix.customer.utils.PhoneUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Slider pages backed by a list of banners; getCount() returns how many pages there are.
 */
class BannerAdapter extends com.jakewharton.salvage.RecyclingPagerAdapter {

    /**
     * BannerClickListener reads this to reach the slider's listener, and getView uses its context
     * for the screen size and for Picasso.
     */
    final HomeSliderView slider;
    /**
     * Starts empty, so the pager has no pages until setBanners stores the caller's list here, and
     * BannerClickListener indexes into this same list.
     */
    List<Banner> banners = new ArrayList<>();
    private Context context;

    BannerAdapter(HomeSliderView slider, Context context) {
        super();
        this.slider = slider;
        this.context = context;
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        View imageView;
        if (convertView == null) {
            ImageView img = new ImageView(context);
            int width = PhoneUtils.getScreenSize(slider.getContext()).x;
            // The height is the width times 0.375, truncated; for example, a 1080-pixel-wide
            // screen gives 405-pixel-tall pages.
            img.setLayoutParams(new FrameLayout.LayoutParams(width, (int) (width * 0.375f)));// 返回轮播高度 修改轮播比例
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView = img;
        } else {
            imageView = convertView;
        }
        // The listener is attached on every call, including for reused views, so a recycled view
        // reports its new position.
        imageView.setOnClickListener(new BannerClickListener(this, position));

        // An img starting with http is used as is; any other value is prefixed with the base URL.
        String url = banners.get(position).img.startsWith("http") ? banners.get(position).img :
                ImageUrlUtils.getBaseUrl() + banners.get(position).img;
        Picasso.with(slider.getContext()).load(url).placeholder(R.drawable.img_loading).error(R.drawable.img_loading).into((ImageView) imageView);
        return imageView;
    }

    void setBanners(List<Banner> banners) {
        this.banners = banners;
        notifyDataSetChanged();
    }

}
