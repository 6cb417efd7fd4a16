/*
 * Adapts a list of RequestCloth purchase requests for a ListView that has one leading blank spacer
 * row. mEmptyColumn (1) shifts every adapter position: position 0 is the spacer (view type 0,
 * disabled, null item), and position p≥1 maps to mData index p-1. The spacer is a plain View whose
 * height comes from setHeaderHeight. Data rows inflate list_needs_item and show a cover image, a
 * shortened title, quantity plus unit, a voice marker and a fixed status line. Every mutator ends
 * with notifyDataSetChanged so the list redraws.
 */
package com.bramerix.customer.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bramerix.customer.R;
import com.bramerix.customer.pojo.RequestCloth;
import com.bramerix.customer.views.TipTextView;

import java.util.ArrayList;
import java.util.List;

public class NeedsAdapter extends BaseAdapter {

    /**
     * setData replaces this reference with the caller's list, so appendData, updatePosition and
     * removeDataAtPosition then modify the caller's list.
     */
    private List<RequestCloth> mData = new ArrayList<RequestCloth>();
    private Context mContext;
    private LayoutInflater mInflater;
    // 需要为列表添加ListHeader
    private int mEmptyColumn = 1;
    // 需要为ListItem设置高度
    private int mHeaderHeight;

    public NeedsAdapter(Context context) {
        this.mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setData(List<RequestCloth> datas) {
        if (datas != null) {
            this.mData = datas;
            notifyDataSetChanged();
        }
    }

    public void appendData(List<RequestCloth> datas) {
        // The batch is skipped when all its elements are already present, which includes an empty
        // batch. Otherwise each element is checked against mData as mData grows, so only new ones
        // are added, in batch order. A duplicate inside the batch is added once.
        if (datas != null && !mData.containsAll(datas)) {
            for (RequestCloth data : datas) {
                if (!mData.contains(data)) {
                    mData.add(data);
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Takes an adapter position. At the spacer position getItem returns null and nothing happens.
     * For p≥1 the item is written back at its own mData index p-1 and the list refreshes.
     */
    public void updateUnread(int position) {
        RequestCloth request = (RequestCloth) getItem(position);
        if (request != null) {
            mData.set(position - mEmptyColumn, request);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Two view types give the spacer and the data rows separate recycling pools. Without them
        // a bare spacer View could come back as convertView for a data row, and its missing
        // ViewHolder tag would break the cast.
        return position < mEmptyColumn ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getCount() {
        // The extra count is the spacer: 3 requests give 4 positions.
        return mData.size() + mEmptyColumn;
    }

    @Override
    public long getItemId(int position) {
        return position < mEmptyColumn ? 0 : position;
    }

    @Override
    public Object getItem(int position) {
        return position < mEmptyColumn ? null : mData.get(position - mEmptyColumn);
    }

    @Override
    public boolean isEnabled(int position) {
        // The spacer row cannot be clicked or selected.
        return position >= mEmptyColumn;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (position < mEmptyColumn) {
            if (convertView == null) {
                convertView = new View(mContext);
            }
            // Layout params are set on every bind, so a recycled spacer picks up a new
            // mHeaderHeight.
            convertView.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, mHeaderHeight));
        } else {
            ViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.list_needs_item, parent, false);
                holder = new ViewHolder(convertView);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final RequestCloth request = (RequestCloth) getItem(position);
            if (request != null) {
                // 样品图片
                String imageUrl = "http://www.fabric-store.example" + (request.imgUrl == null ? null : request.imgUrl.split(",")[0]);
                // Only the first comma-separated entry of imgUrl is used as the cover: for
                // "a.jpg,b.jpg" the host plus "a.jpg" is loaded.
                ImageLoader.getInstance().displayImage(imageUrl, holder.cover);
                String tilte;
                if (!TextUtils.isEmpty(request.title)) {
                    // Titles over 10 characters are cut to their first 10 plus an ellipsis, so a
                    // 12-character title shows 10 characters and "…". An empty or null title shows
                    // a fixed placeholder.
                    if (request.title.length() > 10) {
                        tilte = request.title.substring(0, 10) + "…";
                    } else {
                        tilte = request.title;
                    }
                    holder.description.setText(tilte);
                } else {
                    holder.description.setText("暂无描述");
                }
                // 期望规格{数量+单位}
                String unit;
                // An empty numUnit falls back to a default unit. The text is a fixed prefix, then
                // num, then the unit.
                if (TextUtils.isEmpty(request.numUnit)) {
                    unit = "米";
                } else {
                    unit = request.numUnit;
                }
                holder.amount.setText("采购" + request.num + unit);

                // 是否包含语音描述
                if (TextUtils.isEmpty(request.voiceUrl)) {
                    holder.voice.setVisibility(View.GONE);
                } else {
                    holder.voice.setVisibility(View.VISIBLE);
                }
                // Every data row gets the same status text and a hidden unread count, whatever its
                // status field holds.
                holder.statusMessage.setText("未有商家接单");
                holder.nums.setVisibility(View.INVISIBLE);
            }
        }
        return convertView;
    }

    public void updatePosition(int position) {
        if (mData != null && mData.size() > 0) {
            // position indexes mData directly and is not an adapter position. An empty list does
            // nothing. An index outside mData throws from List.get.
            RequestCloth request = mData.get(position);
            request.status = 2;
            mData.set(position, request);
            notifyDataSetChanged();
        }
    }

    public void setHeaderHeight(int height) {
        // Refreshes only when the height really changes, which avoids needless redraws.
        if (mHeaderHeight != height) {
            this.mHeaderHeight = height;
            notifyDataSetChanged();
        }
    }

    public void removeDataAtPosition(int position) {
        // Uses the same direct mData index as updatePosition. An empty list or a null element at
        // that index is ignored.
        if (mData != null && mData.size() > 0 && mData.get(position) != null) {
            mData.remove(position);
            notifyDataSetChanged();
        }
    }


    /**
     * Keeps the row's child views so a recycled row can be rebound without looking them up again.
     */
    static class ViewHolder {
        ImageView cover;        // 样品图片
        TextView description;   // 描述
        View voice;             // 是否包含语音描述
        TipTextView nums;            // 未读数目
        TextView amount;        // 期望规格(数量+单位)
        TextView statusMessage; // 状态描述

        public ViewHolder(View v) {
            cover = (ImageView) v.findViewById(R.id.needs_cover);
            description = (TextView) v.findViewById(R.id.needs_description);
            voice = v.findViewById(R.id.needs_voice);
            nums = (TipTextView) v.findViewById(R.id.nums);
            amount = (TextView) v.findViewById(R.id.needs_spec);
            statusMessage = (TextView) v.findViewById(R.id.needs_status_msg);
            v.setTag(this);
        }
    }
}
