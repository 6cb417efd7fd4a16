/*
 * Feeds a ListView with recommended stores (User records) using list_recomment_item rows.
 * setListData replaces the list and appendListData adds a batch, and both call
 * notifyDataSetChanged. getView reuses rows through a tagged ViewHolder and binds the avatar
 * (fixed host plus headUrl), company name, a badge level limited to 1..3, a star bar sized to the
 * store's rating and the description.
 */
package com.bramerix.customer.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bramerix.customer.R;
import com.bramerix.customer.pojo.User;

import java.util.ArrayList;
import java.util.List;

public class RecommendAdapter extends BaseAdapter {

    private List<User> mDatas = new ArrayList<User>();
    private LayoutInflater mInflater;

    public RecommendAdapter(Context context) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Empties the list object held so far, which is the one the previous caller passed in, and
     * then adopts details as it is without copying it.
     */
    public void setListData(List<User> details) {
        if (mDatas != null && mDatas.size() > 0) {
            mDatas.clear();
        }
        this.mDatas = details;
        notifyDataSetChanged();
    }

    /**
     * The batch is skipped when every element is already present. Otherwise all of it is appended,
     * including elements already in mDatas.
     */
    public void appendListData(List<User> details) {
        if (!mDatas.containsAll(details)) {
            mDatas.addAll(details);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they do not follow a store when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only new rows get a ViewHolder. Recycled rows reuse the one stored in their tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_recomment_item, parent, false);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        User store = (User) getItem(position);
        if (store != null) {
            ImageLoader.getInstance().displayImage("http://www.fabric-store.example" + store.headUrl, holder.avatar);
            holder.storeName.setText(store.company);
            int badge = store.level;
            // Level 0 is shown as 1 and anything from 3 up is shown as 3: 0→1, 2→2, 7→3.
            if (badge == 0) badge = 1;
            if (badge >= 3) {
                holder.storeBadge.getDrawable().setLevel(3);
            } else {
                holder.storeBadge.getDrawable().setLevel(badge);
            }
            int rating = store.rating;
            // A rating of 0 hides the bar but keeps its space. Otherwise both the star count and
            // the filled value equal rating, so a rating of 4 shows exactly four filled stars.
            if (rating == 0) {
                holder.storeLevel.setVisibility(View.INVISIBLE);
            } else {
                holder.storeLevel.setVisibility(View.VISIBLE);
                holder.storeLevel.setNumStars(rating);
                holder.storeLevel.setRating(rating);
            }
            holder.storeDescription.setText(store.desc);
        }
        return convertView;
    }


    /**
     * Caches the row's child views so that binding a recycled row skips findViewById.
     */
    static class ViewHolder {
        ImageView avatar, storeBadge;
        TextView storeName, storeDescription;
        RatingBar storeLevel;

        public ViewHolder(View v) {
            avatar = (ImageView) v.findViewById(R.id.store_avatar);
            storeName = (TextView) v.findViewById(R.id.store_name);
            storeBadge = (ImageView) v.findViewById(R.id.store_badge);
            storeLevel = (RatingBar) v.findViewById(R.id.store_level);
            storeDescription = (TextView) v.findViewById(R.id.store_description);
            v.setTag(this);
        }
    }
}
