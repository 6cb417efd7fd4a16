/*
 * Shows a titled card with a row of demand items, one 110dp-wide view per RequestCloth. setData
 * stores the list and runs updateItems, which calls ensureItemViews to grow or shrink itemViews
 * and the container to the data size, then binds each item and attaches a DemandClickListener
 * carrying its index. itemViews must stay in the same order as the container's children, since
 * removeItems trims both from the end. Views are reused across setData calls, so bindItem resets
 * the image when an item has no URL.
 */
package com.bramerix.customer.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bramerix.customer.R;
import com.bramerix.customer.pojo.RequestCloth;
import com.bramerix.customer.utils.DensityUtils;
import com.bramerix.customer.utils.ImageUrlUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class HorizontalDemandView extends LinearLayout {
    private ViewGroup container;
    private List<RequestCloth> data = new ArrayList();
    IntItemListener onItemClickListener;
    private View titleView;
    /**
     * Item views in container order, reused across setData calls rather than rebuilt.
     */
    private List<View> itemViews = new ArrayList();

    public HorizontalDemandView(Context context) {
        super(context);
        initView(context);
    }

    public HorizontalDemandView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private View bindItem(View convertView, RequestCloth item) {
        DemandViewHolder holder;
        // A null convertView means a fresh inflate; for an existing view the holder is read back
        // from its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_home_demand_item, this, false);
            holder = new DemandViewHolder(this, convertView);
        } else {
            holder = (DemandViewHolder) convertView.getTag();
        }
        // At creation ensureItemViews passes a null item, so the new view comes back unbound.
        if (!(holder == null || item == null)) {
            String imgUrl = item.imgUrl;
            if (!TextUtils.isEmpty(imgUrl)) {
                // Only the first of the comma-separated URLs is shown, as a 300 thumbnail resized
                // to 110dp and center-cropped.
                Picasso.with(getContext()).load(ImageUrlUtils.getThumbnailUrl(imgUrl.split(",")[0], 300)).placeholder(R.drawable.img_loading).error(R.drawable.img_loading).resize(DensityUtils.dpToPx(getContext(), 110), DensityUtils.dpToPx(getContext(), 110)).centerCrop().into(holder.image);
            } else {
                // Cancelling a pending load stops an earlier request on this reused view from
                // replacing the fallback image.
                Picasso.with(getContext()).cancelRequest(holder.image);
                holder.image.setImageResource(R.drawable.demand_cloth_loading);
            }
            // A missing unit becomes an empty string; e.g. num 50 with unit "m" shows "50m", and
            // with no unit just "50".
            String units = TextUtils.isEmpty(item.numUnit) ? "" : item.numUnit;
            holder.amount.setText(item.num + units);
        }
        return convertView;
    }

    private void updateItems() {
        // Null or empty data returns early, so the previous item views stay on screen.
        if (this.data != null && this.data.size() != 0) {
            ensureItemViews();
            if (this.data.size() == this.itemViews.size()) {
                for (int i = 0; i < this.data.size(); i++) {
                    View v = this.itemViews.get(i);
                    // A new click listener is made on each bind so it carries the current index.
                    v.setOnClickListener(new DemandClickListener(this, i));
                    bindItem(v, this.data.get(i));
                }
                return;
            }
            // Reached only if itemViews and data still differ in size after ensureItemViews.
            throw new IllegalStateException("Data size not match view size");
        }
    }

    private void removeItems(int deleteNum) {
        int containerChildNum = this.container.getChildCount();
        // The count is clamped to the container's children; e.g. 5 children and deleteNum 2 remove
        // the children at 3 and 4.
        if (deleteNum > containerChildNum) {
            deleteNum = containerChildNum;
        }
        for (int i = 0; i < deleteNum; i++) {
            // Removing from the tail of itemViews matches removing the last container children
            // below.
            this.itemViews.remove(this.itemViews.size() - 1);
        }
        this.container.removeViews(containerChildNum - deleteNum, deleteNum);
    }

    private void initView(Context context) {
        inflate(context, R.layout.cmp_home_card_horizental, this);
        setOrientation(VERTICAL);
        this.titleView = findViewById(R.id.title_view);
        this.container = (ViewGroup) findViewById(R.id.container);
    }

    // Adds or removes item views so that there is one per data entry
    private void ensureItemViews() {
        int cardNum = this.data.size();
        if (cardNum > this.itemViews.size()) {
            int addNum = cardNum - this.itemViews.size();
            for (int i = 0; i < addNum; i++) {
                // A null item yields an inflated but unbound view; updateItems binds it
                // afterwards.
                View v = bindItem(null, null);
                // Fixed 110dp width, matching the image resize, with WRAP_CONTENT height.
                LayoutParams params = new LayoutParams(DensityUtils.dpToPx(getContext(), 110), LayoutParams.WRAP_CONTENT);
                params.setMargins(DensityUtils.dpToPx(getContext(), 5), 0, DensityUtils.dpToPx(getContext(), 5), 0);
                this.container.addView(v, params);
                this.itemViews.add(v);
            }
        } else if (cardNum < this.itemViews.size()) {
            removeItems(this.itemViews.size() - cardNum);
        }
    }

    public List<RequestCloth> getData() {
        return this.data;
    }

    public void setData(List<RequestCloth> data) {
        this.data = data;
        updateItems();
    }

    public void setOnItemClickListener(IntItemListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnTitleClickListener(OnClickListener click) {
        this.titleView.setOnClickListener(click);
    }

    /**
     * Takes a string resource id.
     */
    public void setTitle(int title) {
        ((TextView) this.titleView.findViewById(R.id.title)).setText(title);
    }

    public void setTitle(String title) {
        ((TextView) this.titleView.findViewById(R.id.title)).setText(title);
    }

    public void setTitleMarkColor(int color) {
        this.titleView.findViewById(R.id.title_mark).setBackgroundColor(color);
    }
}
