/*
 * Shows a titled vertical card of purchase requests, or a placeholder view when the list is empty.
 * setData hands the list to refreshItems, which toggles the placeholder through showEmptyView and
 * hideEmptyView and sizes the item views through adjustItemCount. It then binds each RequestCloth
 * with its index and attaches a click listener that carries that index. itemViews must list the
 * container's item children in order; showEmptyView clears both together, so the next non-empty
 * list inflates every item anew. The placeholder is shown from construction until data arrives.
 */
package com.bramerix.customer.views;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bramerix.customer.R;
import com.bramerix.customer.pojo.RequestCloth;
import com.bramerix.customer.utils.ImageUrlUtils;

import java.util.ArrayList;
import java.util.List;

public class VerticalDemandView extends LinearLayout {

    private LinearLayout container;
    private View customTitleView;
    private View emptyView;
    /**
     * Tracks whether emptyView is currently in the container, so showEmptyView and hideEmptyView
     * each act only once per change.
     */
    private boolean emptyShown = false;

    private List<RequestCloth> data = new ArrayList<RequestCloth>();
    private List<View> itemViews = new ArrayList<View>();

    OnDemandItemClickListener itemClickListener;

    public VerticalDemandView(Context context) {
        super(context);
        initView(context);
    }

    public VerticalDemandView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private View bindView(View v, RequestCloth item) {
        // This is called only with a null item to create a blank view, so the -1 position is never
        // read, because binding is skipped.
        return bindViewAt(v, item, -1);
    }

    private View bindViewAt(View v, RequestCloth item, int position) {
        DemandItemHolder holder;
        if (null == v) {
            v = LayoutInflater.from(getContext()).inflate(R.layout.list_home_needs_item, this, false);
            holder = new DemandItemHolder(this, v);
        } else {
            holder = (DemandItemHolder) v.getTag();
        }

        if (null != holder && null != item) {
            String visitUrl = "";
            String imgUrl = item.imgUrl;
            if (!TextUtils.isEmpty(imgUrl)) {
                // Only the first of a comma-separated list of image URLs is shown, as a 300
                // thumbnail; with no URL a fixed placeholder image is set instead.
                visitUrl = imgUrl.split(",")[0];
                visitUrl = ImageUrlUtils.getThumbnailUrl(visitUrl, 300);
                ImageLoader.getInstance().displayImage(visitUrl, holder.image);
            } else {
                holder.image.setImageResource(R.drawable.demand_cloth_loading);
            }
            holder.description.setText(buildDescription(item));

            // A sound icon on the right marks items whose voice note has a positive length.
            // Otherwise the drawables are cleared, so a reused view does not keep an earlier icon.
            if (!TextUtils.isEmpty(item.voiceUrl) && item.voiceTime > 0) {
                holder.description.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.drawable.post_icon_sound, 0);
            } else {
                holder.description.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }

            String numUnit = TextUtils.isEmpty(item.numUnit) ? "" : item.numUnit;
            // Builds HTML so the number is bold and coloured between a grey label and a grey unit.
            // For example, num 500 with a null unit renders the label, a bold 500 and an empty
            // unit.
            String needNum = String.format(
                    "<font color=\"#999999\">%s</font> <b><font color=\"#EE745C\">%d</font></b> <font color=\"#999999\">%s</font>",
                    "采购",
                    item.num,
                    numUnit);
            holder.purchaseAmount.setText(Html.fromHtml(needNum));

            String response = String.format(
                    "<font color=\"#999999\">%s</font> <b><font color=\"#2FB468\">%d</font></b> <font color=\"#999999\">%s</font>",
                    "接单",
                    item.replies,
                    "次");
            holder.replyCount.setText(Html.fromHtml(response));

            // A zero count hides the badge; any other value shows it as text.
            if (item.unReadReplies == 0) {
                holder.unreadCount.setVisibility(View.GONE);
            } else {
                holder.unreadCount.setVisibility(View.VISIBLE);
                holder.unreadCount.setText(String.valueOf(item.unReadReplies));
            }

            // The last row hides its divider; INVISIBLE still keeps the divider's space in the
            // layout.
            if (position == data.size() - 1) {
                holder.divider.setVisibility(INVISIBLE);
            } else {
                holder.divider.setVisibility(VISIBLE);
            }
        }

        return v;
    }

    /**
     * Joins the non-empty fields for the category with commas, then drops the trailing comma.
     * Category 0 uses keyword, composition, technology, usage and title; category 1 uses accessory
     * and title; any other category yields an empty string. For example, keyword "A", an empty
     * composition and title "B" give "A,B," and then "A,B".
     */
    private String buildDescription(RequestCloth item) {
        String separator = ",";
        StringBuilder builder = new StringBuilder();
        if (item.category == 0) {
            String kw = item.keyWord;
            String com = item.composition;
            String tech = item.typeTechnology;
            String usage = item.usage;
            String title = item.title;
            if (!TextUtils.isEmpty(kw)) {
                builder.append(kw).append(separator);
            }
            if (!TextUtils.isEmpty(com)) {
                builder.append(com).append(separator);
            }
            if (!TextUtils.isEmpty(tech)) {
                builder.append(tech).append(separator);
            }
            if (!TextUtils.isEmpty(usage)) {
                builder.append(usage).append(separator);
            }
            if (!TextUtils.isEmpty(title)) {
                builder.append(title).append(separator);
            }
        } else if (item.category == 1) {
            if (!TextUtils.isEmpty(item.accessory)) {
                builder.append(item.accessory).append(separator);
            }
            if (!TextUtils.isEmpty(item.title)) {
                builder.append(item.title).append(separator);
            }
        }
        int len = builder.length();
        if (len > 0) {
            builder = builder.delete(len - 1, len);
        }
        return builder.toString();
    }

    private void refreshItems() {
        // A null or empty list swaps in the placeholder and drops every item view.
        if (null == data || data.size() == 0) {
            showEmptyView();
            return;
        }

        hideEmptyView();
        adjustItemCount();

        if (data.size() != itemViews.size()) {
            throw new IllegalStateException("Data size not match view size");
        }

        for (int i = 0; i < data.size(); ++i) {
            View v = itemViews.get(i);
            v.setOnClickListener(new DemandItemClickListener(this, i));
            bindViewAt(v, data.get(i), i);
        }
    }

    private void removeItems(int count) {
        int childCount = container.getChildCount();
        // The count is clamped to the container's child count and trimmed from the end of both
        // lists.
        count = count > childCount ? childCount : count;
        for (int i = 0; i < count; ++i) {
            itemViews.remove(itemViews.size() - 1);
        }
        container.removeViews(childCount - count, count);
    }

    private void initView(Context context) {
        View.inflate(context, R.layout.cmp_home_card_vertical, this);

        setOrientation(VERTICAL);
        customTitleView = findViewById(R.id.title_view);
        container = (LinearLayout) findViewById(R.id.container);
        // 默认填充空视图
        showEmptyView();

        // In the layout editor a sample title is set so the preview is not blank.
        if (isInEditMode()) {
            setTitle("我的采购");
        }
    }

    private void hideEmptyView() {
        if (emptyShown) {
            emptyShown = false;
            container.removeView(emptyView);
        }
    }

    private void showEmptyView() {
        if (!emptyShown) {
            emptyShown = true;
            // The placeholder is inflated anew each time and put at index 0 after the container is
            // emptied.
            emptyView = LayoutInflater.from(getContext()).inflate(R.layout.list_home_needs_empty, this, false);
            container.removeAllViews();
            // 条目视图已从容器移除，列表同步清空
            itemViews.clear();
            container.addView(emptyView, 0);
        }
    }

    private void adjustItemCount() {
        int dataCount = data.size();
        // New items are added unbound; refreshItems binds them right after.
        if (dataCount > itemViews.size()) {
            int adjustCount = dataCount - itemViews.size();
            for (int i = 0; i < adjustCount; ++i) {
                View v = bindView(null, null);
                container.addView(v);
                itemViews.add(v);
            }
        } else if (dataCount < itemViews.size()) {
            int adjustCount = itemViews.size() - dataCount;
            removeItems(adjustCount);
        }
    }

    public List<RequestCloth> getData() {
        return data;
    }

    public void setData(List<RequestCloth> data) {
        // The list is kept by reference, so getData returns the list passed in.
        this.data = data;
        refreshItems();
    }

    public void setOnItemClickListener(
            OnDemandItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnTitleListener(OnClickListener listener) {
        customTitleView.setOnClickListener(listener);
    }

    public void setTitle(int strId) {
        TextView tv = (TextView) customTitleView.findViewById(R.id.title);
        tv.setText(strId);
    }

    public void setTitle(String title) {
        TextView tv = (TextView) customTitleView.findViewById(R.id.title);
        tv.setText(title);
    }

    public void setTitleMarkColor(int color) {
        customTitleView.findViewById(R.id.title_mark).setBackgroundColor(color);
    }
}
