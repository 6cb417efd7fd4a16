/*
 * Feeds a ViewPager one new ImageView per url, loaded through Picasso as a thumbnail of the
 * current imageSize. Each page's ImageView is added to and removed from the container and also
 * serves as the page's key object.
 */
package com.bramerix.customer.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bramerix.customer.utils.ImageUrlUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through image urls, each shown as a thumbnail of the size set with setImageSize.
 */
public class ImagePagerAdapter extends PagerAdapter {

    private final Context context;
    private List<String> data = new ArrayList<String>();
    private int imageSize;

    public ImagePagerAdapter(Context context) {
        this.context = context;
    }

    public void setImageSize(int imageSize) {
        this.imageSize = imageSize;
    }

    public void setData(List<String> data) {
        // The list is kept as given; null is allowed and counts as zero pages.
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged, so
        // new urls show even at positions that already had a page.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // imageSize is read when the page is built, so pages made before setImageSize use 0.
        Picasso.with(context).load(ImageUrlUtils.getThumbnailUrl(data.get(position), imageSize)).into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
