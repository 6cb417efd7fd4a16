/*
 * Adapts a list of RequestCloth requests for a ListView that has one leading spacer row.
 * mEmptyColumn (1) shifts adapter positions so that position p≥1 shows mData index p-1, while
 * position 0 is a disabled blank View sized by setHeaderHeight. Data rows show a cover image, a
 * shortened name, quantity plus unit, a voice marker, a label chosen by status and an unread-reply
 * count. updateUnread clears that count and updatePosition sets status 2, and each change is
 * followed by notifyDataSetChanged.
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
import com.path.android.jobqueue.JobManager;
import com.bramerix.customer.App;
import com.bramerix.customer.R;
import com.bramerix.customer.pojo.RequestCloth;
import com.bramerix.customer.views.TipTextView;

import java.util.ArrayList;
import java.util.List;

public class NeedsAdapter_BAK extends BaseAdapter {

    private List<RequestCloth> mData = new ArrayList<RequestCloth>();
    private int mCurrentPlayedOne = 0;
    private Context mContext;
    private LayoutInflater mInflater;
    private JobManager mJobManager;

    // 需要为ListItem设置高度
    private int mHeaderHeight;

    public NeedsAdapter_BAK(Context context) {
        this.mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Takes the job manager from the App singleton when the adapter is built.
        mJobManager = App.getInstance().getJobManager();
    }

    public void setData(List<RequestCloth> datas) {
        if (datas != null) {
            this.mData = datas;
            notifyDataSetChanged();
        }
    }

    public void appendData(List<RequestCloth> datas) {
        // The batch is skipped when every element is already present, which includes an empty
        // batch. Otherwise the whole batch is appended, including elements that mData already
        // holds.
        if (datas != null && !mData.containsAll(datas)) {
            mData.addAll(datas);
            notifyDataSetChanged();
        }
    }

    /**
     * Takes an adapter position, and the spacer position yields null, so nothing happens there.
     * For p≥1 it zeroes unreads, so the next bind hides the count, then writes the item back at
     * index p-1.
     */
    public void updateUnread(int position) {
        RequestCloth request = (RequestCloth) getItem(position);
        if (request != null) {
            request.unreads = 0;
            mData.set(position - mEmptyColumn, request);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Separate view types keep spacer Views out of the data rows' recycle pool, so the getTag
        // cast in getView only ever sees inflated rows.
        return position < mEmptyColumn ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getCount() {
        // One extra position for the spacer: 5 requests give 6 rows.
        return mData.size() + mEmptyColumn;
    }

    @Override
    public long getItemId(int position) {
        return position < mEmptyColumn ? 0 : position;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for the spacer, and getView and updateUnread check for that null.
        return position < mEmptyColumn ? null : mData.get(position - mEmptyColumn);
    }

    @Override
    public boolean isEnabled(int position) {
        return position >= mEmptyColumn;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (position < mEmptyColumn) {
            if (convertView == null) {
                convertView = new View(mContext);
            }
            // Layout params are reapplied on every bind so a recycled spacer follows the current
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
                String imageUrl = "http://www.fabric-store.example" + request.imgUrl;
                ImageLoader.getInstance().displayImage(imageUrl, holder.cover);
                String tilte;
                if (!TextUtils.isEmpty(request.name)) {
                    // Names over 10 characters become their first 10 plus "…". An empty or null
                    // name shows a fixed placeholder.
                    if (request.name.length() > 10) {
                        tilte = request.name.substring(0, 10) + "…";
                    } else {
                        tilte = request.name;
                    }
                    holder.description.setText(tilte);
                } else {
                    holder.description.setText("暂无描述");
                }
                // 期望规格{数量+单位}
                String unit;
                // An empty numUnit falls back to a default unit, and the amount reads as prefix,
                // num, unit.
                if (TextUtils.isEmpty(request.numUnit)) {
                    unit = "米";
                } else {
                    unit = request.numUnit;
                }
                holder.amount.setText("采购" + request.num + unit);

                // 是否包含语音描述
                if (TextUtils.isEmpty(request.voice)) {
                    holder.voice.setVisibility(View.GONE);
                } else {
                    holder.voice.setVisibility(View.VISIBLE);
                }
                // Status values 0, 1 and 2 each have their own label. Any other value leaves the
                // label as last set, which on a recycled row is the previous row's text.
                // updatePosition sets 2, which picks the third label.
                switch (request.status) {
                    case 0:
                        holder.statusMessage.setText("状态：已过期");
                        break;
                    case 1:
                        holder.statusMessage.setText("状态：寻找中");
                        break;
                    case 2:
                        holder.statusMessage.setText("状态：已找到");
                        break;
                }
                // 卖家回复
                if (request.unreads != 0) {
                    holder.nums.setVisibility(View.VISIBLE);
                    holder.nums.setText("" + request.unreads);
                } else {
                    holder.nums.setVisibility(View.INVISIBLE);
                }
            }
        }
        return convertView;
    }

    /**
     * position indexes mData directly, not the adapter. Does nothing on an empty list, and an
     * index outside mData throws from List.get.
     */
    public void updatePosition(int position) {
        if (mData != null && mData.size() > 0) {
            RequestCloth request = mData.get(position);
            request.status = 2;
            mData.set(position, request);
            notifyDataSetChanged();
        }
    }

    /**
     * Refreshes only when the height changes.
     */
    public void setHeaderHeight(int height) {
        if (mHeaderHeight != height) {
            this.mHeaderHeight = height;
            notifyDataSetChanged();
        }
    }

    /**
     * Declared after the methods, but Java runs field initializers before the constructor body, so
     * it is already 1 whenever a method uses it.
     */
    private int mEmptyColumn = 1;

    /**
     * Uses a direct mData index. Skipped when mData is empty or the element at that index is null.
     */
    public void removeDataAtPosition(int position) {
        if (mData != null && mData.size() > 0 && mData.get(position) != null) {
            mData.remove(position);
            notifyDataSetChanged();
        }
    }


    /**
     * Holds the row's child views, and the constructor tags the row with the holder so that
     * recycled rows can be rebound.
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
