/*
 * Feeds a list view with request records placed below a set number of blank spacer rows at the top
 * (mEmptyColumn, which is 1 here). Every adapter position is shifted by that count. getCount adds
 * it, getItem, getItemId and isEnabled treat lower positions as the spacer, and getView draws the
 * spacer as a plain View whose height is mHeaderHeight. setData replaces the backing list,
 * appendData merges new items into it, and updatePosition and removeDataAtPosition edit it in
 * place. Each of these notifies the list so that rows are rebuilt.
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
import com.bramerix.customer.utils.TimeUtils;
import com.bramerix.customer.views.TipTextView;

import java.util.ArrayList;
import java.util.List;

public class AllNeedsAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * setData keeps the list it is given by reference, so later appendData or remove calls change
     * that same caller-owned list.
     */
    private List<RequestCloth> mData = new ArrayList<RequestCloth>();

    private int mEmptyColumn = 1;//列表顶部的占位行数

    /**
     * Height in pixels of the spacer row. It stays 0 until setHeaderHeight is called.
     */
    private int mHeaderHeight;


    public AllNeedsAdapter(Context context) {
        this.mContext = context;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    //替换全部数据
    public void setData(List<RequestCloth> datas) {
        // A null list is ignored and the old data stays on screen.
        if (datas != null) {
            this.mData = datas;
            notifyDataSetChanged();
        }
    }

    //追加数据
    public void appendData(List<RequestCloth> datas) {
        // A batch is skipped only when every item is already present. Otherwise the items not yet
        // present are added. An empty list counts as already contained, so nothing happens.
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
     * Takes an adapter position, so getItem removes the spacer offset and the write goes to
     * position - mEmptyColumn. For example, position 3 writes to mData index 2. A spacer position
     * gives null and does nothing.
     */
    public void updateUnread(int position) {
        RequestCloth rq = (RequestCloth) getItem(position);
        if (rq != null) {
            mData.set(position - mEmptyColumn, rq);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getViewTypeCount() {
        // Type 0 is the spacer and type 1 is a request row. ListView only hands back a convertView
        // of the same type, so the tag cast in getView meets a ViewHolder only on request rows.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < mEmptyColumn) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getCount() {
        return mData.size() + mEmptyColumn;
    }

    @Override
    public long getItemId(int position) {
        // Data rows use their adapter position as id, so an id shifts when items are inserted or
        // removed before that row.
        return (position < mEmptyColumn) ? 0 : position;
    }

    @Override
    public Object getItem(int position) {
        return (position < mEmptyColumn) ? null : mData.get(position - mEmptyColumn);
    }

    @Override
    public boolean isEnabled(int position) {
        // Disabling the spacer keeps it from being clicked or selected.
        return (position >= mEmptyColumn);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (position < mEmptyColumn) {
            if (convertView == null) {
                convertView = new View(mContext);
            }
            // The layout params are set on every bind, not only when the view is created, so a
            // recycled spacer picks up a changed mHeaderHeight.
            convertView.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, mHeaderHeight));
        } else {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.list_needs_item_all, parent, false);
                viewHolder = new ViewHolder(convertView);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // getItem is passed the adapter position, and the spacer offset is subtracted inside
            // it.
            RequestCloth rq = (RequestCloth) getItem(position);
            if (rq != null) {
                // The first of the comma-separated paths in imgUrl is appended to a fixed host, so
                // it is expected to start with '/'.
                String rqImg = "http://www.cloth-shop.example" + (rq.imgUrl == null ? null : rq.imgUrl.split(",")[0]);

                ImageLoader imageLoader = ImageLoader.getInstance();
                imageLoader.displayImage(rqImg, viewHolder.cover);

                if (!TextUtils.isEmpty(rq.title)) {
                    // Titles longer than 10 characters are cut to the first 10 plus an ellipsis. A
                    // 12-character title shows 10 characters and "…", while a 10-character title
                    // is shown whole.
                    String title = (rq.title.length() > 10) ? rq.title.substring(0, 10) + "…" : rq.title;
                    viewHolder.description.setText(title);
                } else {
                    viewHolder.description.setText("暂无描述");
                }

                String unit;
                // The unit falls back to a fixed default when numUnit is null or empty. The amount
                // line is a fixed prefix, then rq.num, then the unit.
                if (TextUtils.isEmpty(rq.numUnit)) {
                    unit = "米";
                } else {
                    unit = rq.numUnit;
                }
                viewHolder.amount.setText("采购" + rq.num + unit);
                if (TextUtils.isEmpty(rq.voiceUrl)) {
                    viewHolder.voice.setVisibility(View.GONE);
                } else {
                    viewHolder.voice.setVisibility(View.VISIBLE);
                }

                // The status text is the same fixed string for every row, and rq.status is not
                // read here.
                viewHolder.statusMessage.setText("未有商家接单");
                // A new TimeUtils is created on each bind to turn createTimeString into relative
                // time text.
                viewHolder.needsDate.setText(new TimeUtils().toHumanFeelTimeString(rq.createTimeString));
            }
        }
        return convertView;
    }


    /**
     * positon is used directly as an index into mData, with no spacer offset subtracted. An empty
     * list makes this a no-op. The item object is changed in place, so the caller's list sees
     * status 2 as well.
     */
    public void updatePosition(int positon) {
        if (mData != null && mData.size() > 0) {
            RequestCloth rq = mData.get(positon);
            rq.status = 2;
            mData.set(positon, rq);
            notifyDataSetChanged();
        }
    }

    /**
     * Notifies only when the height actually changes, so repeated calls with the same value do not
     * re-layout the list.
     */
    public void setHeaderHeight(int height) {
        if (mHeaderHeight != height) {
            mHeaderHeight = height;
            notifyDataSetChanged();
        }
    }

    /**
     * Also a direct mData index with no spacer offset. An empty list returns early, and a null
     * entry at that index is left in place.
     */
    public void removeDataAtPosition(int position) {
        if (mData != null && mData.size() > 0) {
            if (mData.get(position) != null) {
                mData.remove(position);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Holds a row's child views. They are looked up once per inflated row and stored as the view's
     * tag, so recycled rows skip findViewById.
     */
    static class ViewHolder {
        ImageView cover;
        TextView description;
        View voice;
        TipTextView nums;
        TextView amount;
        TextView statusMessage;
        TextView needsDate;

        public ViewHolder(View view) {
            cover = (ImageView) view.findViewById(R.id.needs_cover);
            description = (TextView) view.findViewById(R.id.needs_description);
            voice = view.findViewById(R.id.needs_voice);
            nums = (TipTextView) view.findViewById(R.id.nums);
            amount = (TextView) view.findViewById(R.id.needs_spec);
            statusMessage = (TextView) view.findViewById(R.id.needs_status_msg);
            needsDate = (TextView) view.findViewById(R.id.needs_date);

            view.setTag(this);
        }
    }
}
