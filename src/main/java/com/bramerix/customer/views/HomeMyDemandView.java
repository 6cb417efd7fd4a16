package com.bramerix.customer.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bramerix.customer.R;
import com.bramerix.customer.pojo.RequestCloth;
import com.bramerix.customer.utils.DensityUtils;
import com.bramerix.customer.utils.ImageUrlUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical block with a clickable title row on top and, below it, a container of demand items
 * built by setData.
 */
public class HomeMyDemandView extends LinearLayout {
    private List<RequestCloth> data = new ArrayList();
    DemandActionListener onItemClickListener;
    private LinearLayout historyContainer;
    private LayoutInflater inflater;
    private TextView titleView;
    private List<View> unreadViews = new ArrayList();

    public HomeMyDemandView(Context context) {
        this(context, null);
    }

    public HomeMyDemandView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The title row stacks above the body.
        setOrientation(VERTICAL);
        this.inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View titleNewest = this.inflater.inflate(R.layout.cmp_newest_history_title, this, false);
        this.titleView = (TextView) titleNewest.findViewById(R.id.title);
        titleNewest.setPadding(DensityUtils.dpToPx(context, 16), DensityUtils.dpToPx(context, 16), DensityUtils.dpToPx(context, 16), DensityUtils.dpToPx(context, 11));
        titleNewest.setOnClickListener(new DemandOwnerClickListener(this));
        addView(titleNewest);
        View historyLayout = this.inflater.inflate(R.layout.cmp_newest_history_body, this, false);
        this.historyContainer = (LinearLayout) historyLayout.findViewById(R.id.history_container);
        this.historyContainer.setPadding(DensityUtils.dpToPx(context, 5), 0, DensityUtils.dpToPx(context, 5), 0);
        addView(historyLayout);
    }

    // Drops demands whose status is -2
    private List<RequestCloth> filterVisible(List<RequestCloth> data) {
        // A null input yields an empty list, so this never returns null.
        List newData = new ArrayList();
        if (data != null) {
            for (RequestCloth cloth : data) {
                if (cloth.status != -2) {
                    newData.add(cloth);
                }
            }
        }
        return newData;
    }

    private void bindView(View convertView, RequestCloth item) {
        convertView.setOnClickListener(new DemandItemClickListener(this, item));
        String imgUrl = item.imgUrl;
        ImageView imageView = (ImageView) convertView.findViewById(R.id.image);
        TextView unreads = (TextView) convertView.findViewById(R.id.unreads);
        TextView accepts = (TextView) convertView.findViewById(R.id.accepts);
        if (!TextUtils.isEmpty(imgUrl)) {
            // Only the first of the comma-separated image URLs is loaded, passed through
            // getThumbnailUrl with 300. An empty URL leaves the image view as inflated.
            Picasso.with(getContext()).load(ImageUrlUtils.getThumbnailUrl(imgUrl.split(",")[0], 300)).placeholder(R.drawable.img_loading).error(R.drawable.img_loading).into(imageView);
        }
        this.unreadViews.add(unreads);
        if (item.unReadReplies > 0) {
            unreads.setVisibility(View.VISIBLE);
            // The count is shown modulo 99, e.g. 120 unread replies display as 21.
            unreads.setText(String.valueOf(item.unReadReplies % 99));
        } else {
            unreads.setVisibility(View.GONE);
        }
        // Zero or negative reply counts show the "none accepted" label; otherwise the count is
        // prefixed to the label.
        if (item.replies <= 0) {
            accepts.setText("未有接单");
        } else {
            accepts.setText(item.replies + "次接单");
        }
    }

    private void addHistoryItem(RequestCloth item) {
        // Inflated without a parent, so the layout params below are the only ones the item gets.
        View v = this.inflater.inflate(R.layout.list_my_demand_item, null);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, 0);
        v.setLayoutParams(params);
        bindView(v, item);
        this.historyContainer.addView(v);
    }

    /**
     * Items are rebuilt from scratch on each call. If nothing survives filtering, the previously
     * shown items stay in place.
     */
    public void setData(List<RequestCloth> data) {
        this.data = filterVisible(data);
        if (this.data != null && this.data.size() > 0 && this.historyContainer != null) {
            if (this.data.size() > 10) {
                // Only the first 10 visible demands are shown. subList is a view over the filtered
                // list.
                this.data = this.data.subList(0, 10);
            }
            if (this.historyContainer.getChildCount() > 0) {
                this.historyContainer.removeAllViews();
            }
            for (RequestCloth cloth : this.data) {
                addHistoryItem(cloth);
            }
        }
    }

    public void setOnItemClickListener(DemandActionListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setTitle(String title) {
        if (this.titleView != null) {
            this.titleView.setText(title);
        }
    }
}
