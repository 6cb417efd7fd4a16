/*
 * Maps a list of commodities onto RecyclerView positions: indices 0 to size-1 are commodity cells
 * and, while a footer view is set, one extra position equal to size holds it. isFooterView is the
 * one test of which position is the footer, and getItemViewType, onCreateViewHolder and
 * onBindViewHolder all branch on it. setData replaces and addData appends rows, each redrawing the
 * whole list.
 */
package com.bramerix.customer.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramerix.customer.R;
import com.bramerix.customer.pojo.Commodity;
import com.bramerix.customer.ui.CommodityDetailActivity;
import com.bramerix.customer.utils.ImageUrlUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of commodities for a RecyclerView with a footer view as the last cell. Binding the footer
 * asks the load-more listener for the next page; a tap on a commodity opens its detail screen.
 */
public class CommodityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Invoked every time the footer cell is bound while the list is non-empty, so it can fire
     * again for the same page when the footer is rebound after scrolling.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;

    private final Context context;
    private final List<Commodity> data = new ArrayList<Commodity>();
    private View footerView;
    /**
     * Picasso request tag for the commodity images; while it is null the context serves as the
     * tag.
     */
    private String tag;
    private OnLoadMoreListener loadMoreListener;

    public CommodityAdapter(Context context) {
        this.context = context;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
        notifyDataSetChanged();
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setData(List<Commodity> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addData(List<Commodity> list) {
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * The footer sits right after the last commodity: with 6 commodities and a footer, position 6
     * is the footer and getItemCount is 7. Without a footer no position matches.
     */
    public boolean isFooterView(int position) {
        return footerView != null && position == data.size();
    }

    @Override
    public int getItemCount() {
        return data.size() + (footerView != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return isFooterView(position) ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            // The footer holder is an empty full-width frame; the single footer view is placed
            // into it at bind time, so that view can move between holders.
            FrameLayout frame = new FrameLayout(context);
            frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new FooterHolder(frame);
        }
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.list_flower_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterHolder) {
            FrameLayout frame = (FrameLayout) holder.itemView;
            // A view can have only one parent, so the footer is detached from any earlier frame
            // before being added here; adding it while still attached elsewhere would throw.
            if (footerView.getParent() != frame) {
                if (footerView.getParent() != null) {
                    ((ViewGroup) footerView.getParent()).removeView(footerView);
                }
                frame.removeAllViews();
                frame.addView(footerView);
            }
            // Binding the footer means it has come into view, which asks for the next page; an
            // empty list does not, so loading the first page is left to whoever calls setData.
            if (loadMoreListener != null && !data.isEmpty()) {
                loadMoreListener.onLoadMore();
            }
            return;
        }
        // Only item positions reach here, and with no header they index data directly.
        final Commodity commodity = data.get(position);
        ItemHolder itemHolder = (ItemHolder) holder;
        String url = commodity.getFirstImageUrl();
        // Thumbnail of size 300. With no url, any request still pending on the recycled view is
        // cancelled, so an image from its earlier commodity cannot replace the placeholder.
        if (!TextUtils.isEmpty(url)) {
            Picasso.with(context).load(ImageUrlUtils.getThumbnailUrl(url, 300))
                    .placeholder(R.drawable.img_loading).error(R.drawable.img_loading)
                    .tag(tag != null ? tag : context)
                    .into(itemHolder.image);
        } else {
            Picasso.with(context).cancelRequest(itemHolder.image);
            itemHolder.image.setImageResource(R.drawable.img_loading);
        }
        itemHolder.title.setText(commodity.title);
        // An empty price shows nothing; a null unit is dropped, so price "12" with unit "/kg"
        // shows "12/kg".
        itemHolder.price.setText(TextUtils.isEmpty(commodity.price) ? "" : commodity.price + (commodity.priceUnit == null ? "" : commodity.priceUnit));
        // A new listener on each bind captures this position's commodity, so a recycled cell opens
        // the commodity it now shows.
        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CommodityDetailActivity.class);
                intent.putExtra("extra_data", commodity);
                context.startActivity(intent);
            }
        });
    }

    static class FooterHolder extends RecyclerView.ViewHolder {
        FooterHolder(View itemView) {
            super(itemView);
        }
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;
        final TextView price;

        ItemHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.flower_item_image);
            title = (TextView) view.findViewById(R.id.flower_item_title);
            price = (TextView) view.findViewById(R.id.flower_item_price);
        }
    }
}
