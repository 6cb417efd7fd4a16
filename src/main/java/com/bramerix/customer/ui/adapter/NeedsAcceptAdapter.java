/*
 * Feeds a ListView with buyer replies (BuyerUser records), one R.layout.list_needs_accept_item row
 * per record. setData swaps in a new backing list and appendData adds a batch, and both call
 * notifyDataSetChanged so getView rebinds the rows. getView reuses recycled rows through a
 * ViewHolder kept in the row's tag. It loads the avatar by putting a fixed host in front of the
 * user's headUrl and caps the badge level at 3. A reply's comma-separated image URLs go into a
 * PhotoGridView, and tapping an image opens ImageSliderActivity with the tapped index and the full
 * image list.
 */
package com.bramerix.customer.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bramerix.customer.R;
import com.bramerix.customer.pojo.BuyerUser;
import com.bramerix.customer.ui.ImageSliderActivity;
import com.bramerix.customer.utils.TimeUtils;
import com.bramerix.customer.views.PhotoGridListener;
import com.bramerix.customer.views.PhotoGridView;

import java.util.ArrayList;
import java.util.List;

public class NeedsAcceptAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * Starts empty, so getCount returns 0 until the first setData. setData adopts the caller's
     * list object, so later appends grow that same list.
     */
    private ArrayList<BuyerUser> mData = new ArrayList<BuyerUser>();

    public NeedsAcceptAdapter(Context context) {
        mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an id does not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a newly inflated row gets a new ViewHolder. Its constructor stores it as the row's
        // tag, which the else branch reads back for recycled rows.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_needs_accept_item, parent, false);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BuyerUser comment = (BuyerUser) getItem(position);
        if (comment != null) {
            ImageLoader.getInstance().displayImage("http://www.fabric-store.example" + comment.user.headUrl,
                    holder.storeImage);
            holder.storeName.setText(comment.user.company);
            // The user level becomes the badge drawable's level, clamped to at most 3: level 5
            // shows as 3, while 0, 1 and 2 pass through unchanged.
            int badge = comment.user.level;
            if (badge >= 3) {
                badge = 3;
            }
            holder.storeBadge.getDrawable().setLevel(badge);
            holder.action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            holder.publishTime.setText(new TimeUtils().toHumanFeelTimeString(comment.createTimeString));
            holder.content.setText(comment.content);
            // Both branches set visibility because a recycled row may still show the previous
            // reply's grid. INVISIBLE keeps the grid's space in the row.
            if (TextUtils.isEmpty(comment.imgUrl)) {
                holder.contentImage.setVisibility(View.INVISIBLE);
            } else {
                holder.contentImage.setVisibility(View.VISIBLE);
                holder.contentImage.setData(getImages(comment.imgUrl));
                // The listener is set on every bind so a recycled grid opens the current reply's
                // images. Here position is the tapped image's index, not the row. items is copied
                // into an ArrayList because putStringArrayListExtra requires one.
                holder.contentImage.setOnItemClickListener(new PhotoGridListener() {
                    @Override
                    public void onItemClick(int position, PhotoGridView parent, List<String> items) {
                        Intent imageSlider = new Intent(mContext, ImageSliderActivity.class);
                        imageSlider.putExtra("image_position", position);
                        imageSlider.putStringArrayListExtra(
                                "image_array", new ArrayList<String>(items)
                        );
                        mContext.startActivity(imageSlider);
                    }
                });
            }
        }
        return convertView;
    }

    /**
     * Splits on commas with no trimming: "a.jpg,b.jpg" gives two entries and a string without
     * commas gives one. String.split drops trailing empty pieces. Only called when imgUrl is
     * non-empty.
     */
    private List<String> getImages(String imgUrl) {
        List<String> images = new ArrayList<String>();
        String[] urls = imgUrl.split(",");
        for (int i = 0; i < urls.length; i++) {
            images.add(urls[i]);
        }
        return images;
    }

    /**
     * A null list is ignored and the current rows stay.
     */
    public void setData(ArrayList<BuyerUser> buyers) {
        if (buyers != null) {
            this.mData = buyers;
            notifyDataSetChanged();
        }
    }

    public void appendData(ArrayList<BuyerUser> buyers) {
        // The batch is skipped when every element already equals one in mData, which includes an
        // empty batch. Otherwise the whole batch is appended, including elements already present.
        if (buyers != null && !mData.containsAll(buyers)) {
            mData.addAll(buyers);
            notifyDataSetChanged();
        }
    }

    /**
     * Caches the row's child views so that binding a recycled row needs no findViewById calls.
     */
    static class ViewHolder {
        ImageView storeImage, storeBadge;
        TextView storeName;
        View action;
        TextView publishTime, content;
        PhotoGridView contentImage;

        public ViewHolder(View view) {
            storeImage = (ImageView) view.findViewById(R.id.store_avatar);
            storeName = (TextView) view.findViewById(R.id.store_name);
            // 店铺等级标识
            storeBadge = (ImageView) view.findViewById(R.id.store_badge);
            action = view.findViewById(R.id.action);
            // 回复时间
            publishTime = (TextView) view.findViewById(R.id.date_time);
            content = (TextView) view.findViewById(R.id.needs_accept_content);
            // 回复图片
            contentImage = (PhotoGridView) view.findViewById(R.id.image_grid);
            view.setTag(this);
        }
    }
}
