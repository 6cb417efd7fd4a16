/*
 * Maps a header, the cloth list and a footer onto RecyclerView positions: position 0 is the header
 * when one is set, the cloths follow, and the footer comes last while it is set and shown. Header
 * and footer share one holder type, an empty frame into which the view is moved at bind time.
 * Cloth cells load the first of their comma-separated image urls and report clicks with the index
 * into the cloth list rather than the adapter position.
 */
package com.bramerix.customer.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramerix.customer.R;
import com.bramerix.customer.pojo.ClothDetail;
import com.bramerix.customer.utils.ImageUrlUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of cloths for a RecyclerView, with an optional header view before them and an optional
 * footer view after them. Image loads are tagged with the activity name.
 */
public class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position, ClothDetail data);
    }

    private static final int TYPE_HEADER = 1;
    private static final int TYPE_ITEM = 2;
    private static final int TYPE_FOOTER = 3;

    private final Context context;
    private final List<ClothDetail> data = new ArrayList<ClothDetail>();
    private View headerView;
    private View footerView;
    /**
     * Both this flag and footerView must be set for the footer row to exist; addFooterView sets
     * the two together.
     */
    private boolean footerShown;
    /**
     * Picasso request tag for the cloth images; while it is null the context serves as the tag.
     */
    private String activityName;
    private OnItemClickListener onItemClickListener;

    public ProductAdapter(Context context) {
        this.context = context;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void addHeaderView(View headerView) {
        this.headerView = headerView;
        notifyDataSetChanged();
    }

    /**
     * The footer is shown at once.
     */
    public void addFooterView(View footerView) {
        this.footerView = footerView;
        this.footerShown = true;
        notifyDataSetChanged();
    }

    /**
     * Sets the footer and shows it if it was hidden.
     */
    public void showFooterView(View footerView) {
        addFooterView(footerView);
    }

    public void setData(List<ClothDetail> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addData(List<ClothDetail> list) {
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * The header's single slot, added into the position arithmetic of isFooterView, getItemCount
     * and onBindViewHolder.
     */
    private int headerCount() {
        return headerView != null ? 1 : 0;
    }

    public boolean isHeaderView(int position) {
        return headerView != null && position == 0;
    }

    public boolean isFooterView(int position) {
        // With a header and 4 cloths the footer is at 1 + 4 = 5 and getItemCount is 6; without a
        // header it is at 4.
        return footerView != null && footerShown && position == headerCount() + data.size();
    }

    @Override
    public int getItemCount() {
        return headerCount() + data.size() + (footerView != null && footerShown ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // The header is tested first; with no header and no cloths, position 0 is the footer.
        if (isHeaderView(position)) {
            return TYPE_HEADER;
        }
        if (isFooterView(position)) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER || viewType == TYPE_FOOTER) {
            FrameLayout frame = new FrameLayout(context);
            // Header and footer frames take the parent's full width and wrap their content's
            // height.
            frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new WrapperHolder(frame);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.grid_collection_item, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof WrapperHolder) {
            View content = isHeaderView(position) ? headerView : footerView;
            FrameLayout frame = (FrameLayout) holder.itemView;
            // A view can have only one parent, so the header or footer is detached from its old
            // frame before being added here; when it is already in this frame, nothing is moved.
            if (content.getParent() != frame) {
                if (content.getParent() != null) {
                    ((ViewGroup) content.getParent()).removeView(content);
                }
                frame.removeAllViews();
                frame.addView(content);
            }
            return;
        }
        // Shifts past the header: with a header, adapter position 3 is cloth 2. This index, not
        // the adapter position, is what the click listener receives.
        final int index = position - headerCount();
        final ClothDetail cloth = data.get(index);
        ItemHolder itemHolder = (ItemHolder) holder;
        if (!TextUtils.isEmpty(cloth.imgUrl)) {
            // imgUrl can hold several urls separated by commas; only the first is loaded, as a 300
            // thumbnail, so "a.jpg,b.jpg" loads a.jpg.
            Picasso.with(context).load(ImageUrlUtils.getThumbnailUrl(cloth.imgUrl.split(",")[0], 300))
                    .placeholder(R.drawable.img_loading)
                    .error(R.drawable.img_loading)
                    .tag(activityName != null ? activityName : context)
                    .into(itemHolder.imageView);
        } else {
            // Cancelling the request pending on the recycled view stops an earlier cloth's image
            // from arriving after the placeholder is set.
            Picasso.with(context).cancelRequest(itemHolder.imageView);
            itemHolder.imageView.setImageResource(R.drawable.img_loading);
        }
        itemHolder.nameView.setText(cloth.getGoodsTitle());
        // Only a plain decimal counts as a price: "12" and "12.50" show with their unit, while
        // "12.", "-5" or any text show the fixed price-on-request label and hide the unit.
        if (!TextUtils.isEmpty(cloth.price) && cloth.price.matches("\\d+(\\.\\d+)?")) {
            itemHolder.priceView.setText(cloth.price);
            itemHolder.unitView.setVisibility(View.VISIBLE);
            itemHolder.unitView.setText(TextUtils.isEmpty(cloth.priceUnit) ? "" : cloth.priceUnit);
        } else {
            itemHolder.priceView.setText("价格面议");
            itemHolder.unitView.setVisibility(View.GONE);
        }
        // The listener field is read at click time, so a listener set after binding still gets
        // clicks; with none set, a click does nothing.
        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(index, cloth);
                }
            }
        });
    }

    static class WrapperHolder extends RecyclerView.ViewHolder {
        WrapperHolder(View itemView) {
            super(itemView);
        }
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;
        final TextView nameView;
        final TextView priceView;
        final TextView unitView;

        ItemHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.goods_img);
            nameView = (TextView) view.findViewById(R.id.goods_name);
            priceView = (TextView) view.findViewById(R.id.goods_prize);
            unitView = (TextView) view.findViewById(R.id.prize_unit);
        }
    }
}
