/*
 * Adapter that builds one rounded, center-cropped image view for each SearchHistory item, sized by
 * a shared layout params object. setImageSize swaps that object for a square one and refreshes
 * only when the size changes. getView reapplies the params to reused views whose width no longer
 * matches. Until a size is set, views fill the parent's width and wrap their height.
 */
package com.bramerix.customer.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.bramerix.customer.R;
import com.bramerix.customer.cache.SearchHistory;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class RoundedImageAdapter extends BaseAdapter {
    private Context context;
    private List<SearchHistory> items = new ArrayList<>();
    private AbsListView.LayoutParams layoutParams;
    /**
     * 0 until setImageSize is called with another value.
     */
    private int imageSize;


    public RoundedImageAdapter(Context context) {
        this.context = context;
        layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void setImageSize(int size) {
        // An equal size returns early, so the params are not rebuilt and no refresh is triggered.
        if (imageSize != size) {
            imageSize = size;
            // A new square params object; views built earlier keep the old one until getView sees
            // that their width differs.
            layoutParams = new AbsListView.LayoutParams(imageSize, imageSize);
            notifyDataSetChanged();
        }
    }

    public void setItems(List<SearchHistory> items) {
        if (items != null) {
            this.items = items;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the SearchHistory records, not from positions.
        return items.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RoundedImageView imageView;
        if (convertView == null) {
            imageView = new RoundedImageView(context);
            imageView.setCornerRadiusDimen(R.dimen.image_radio);
            imageView.setOval(false);
            imageView.setLayoutParams(layoutParams);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            convertView = imageView;
        } else {
            imageView = (RoundedImageView) convertView;
        }
        // Before any setImageSize, the width is MATCH_PARENT, which is -1, while imageSize is 0;
        // the two never match, so the params are set again on every call.
        if (imageView.getLayoutParams().width != imageSize) {
            imageView.setLayoutParams(layoutParams);
        }
        SearchHistory history = (SearchHistory) this.getItem(position);
        if (history != null) {
        }
        return convertView;
    }
}
