/*
 * List adapter for purchase request rows. It holds the RequestCloth list and inflates
 * list_needs_item_all rows with a BasicDemandHolder. bindView fills each row's cover, its
 * description with an optional sound icon, the quantity and unit, the status text, the reply count
 * and the date. setItems replaces the list, addItems appends only the items not already present,
 * and both refresh the list.
 */
package com.bramerix.customer.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bramerix.customer.R;
import com.bramerix.customer.pojo.RequestCloth;
import com.bramerix.customer.utils.DateUtils;
import com.bramerix.customer.utils.ImageUrlUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class RequestClothAdapter extends BaseAdapter {
    private List<RequestCloth> items = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;

    public RequestClothAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    private void bindView(RequestCloth cloth, BasicDemandHolder holder) {
        // A null item leaves the reused row showing what it last displayed.
        if (cloth == null) {
            return;
        }
        String coverUrl = cloth.imgUrl;
        if (!TextUtils.isEmpty(coverUrl)) {
            // Only the first of the comma-separated image URLs is used; its thumbnail URL is built
            // with 300.
            String thumbnail = ImageUrlUtils.getThumbnailUrl(coverUrl.split(",")[0], 300);
            Picasso.with(context)
                    .load(thumbnail)
                    .placeholder(R.drawable.img_loading)
                    .error(R.drawable.img_loading)
                    .tag(context)
                    .into(holder.cover);
        } else {
            // Cancelling keeps a pending load for the row's previous item from replacing the
            // placeholder.
            Picasso.with(context).cancelRequest(holder.cover);
            holder.cover.setImageResource(R.drawable.img_loading);
        }
        holder.description.setText(cloth.getDemandTitle());
        // The sound icon needs both a voice URL and a positive voiceTime; a URL with voiceTime 0
        // shows no icon.
        if (!TextUtils.isEmpty(cloth.voiceUrl) && cloth.voiceTime > 0) {
            holder.description.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.post_icon_sound, 0);
        } else {
            // Clearing the drawables is needed because the row view may come from a row that
            // showed the icon.
            holder.description.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        // An empty unit falls back to 米, so num 5 with no unit reads 采购 5 米, with the 5 in bold.
        String symbol = TextUtils.isEmpty(cloth.numUnit) ? "米" : cloth.numUnit;
        holder.spec.setText(Html.fromHtml(String.format("<font color=\"#999999\">采购</font> <b><font color=\"#EE745C\">%d</font></b> <font color=\"#999999\">%s</font>", cloth.num, symbol)));
        // Status -2 and 2 have their own texts. -1 clears the text, so a recycled row shows
        // nothing. Every other value shows "寻找中".
        switch (cloth.status) {
            case -2:
                holder.statusMessage.setText(Html.fromHtml(String.format("<font color=\"#999999\">%s</font> <font color=\"#EE745C\">%s</font>", "状态", "被管理员删除")));
                break;
            case -1:
                holder.statusMessage.setText("");
                break;
            case 2:
                holder.statusMessage.setText(Html.fromHtml(String.format("<font color=\"#999999\">%s</font> <font color=\"#999999\">%s</font>", "状态", "已找到")));
                break;
            default:
                holder.statusMessage.setText(Html.fromHtml(String.format("<font color=\"#999999\">%s</font> <font color=\"#2FB468\">%s</font>", "状态", "寻找中")));
                break;
        }
        // Built the same way as the quantity: replies 3 reads 接单 3 次, with the 3 in bold.
        holder.priceTimes.setText(Html.fromHtml(String.format("<font color=\"#999999\">%s</font> <b><font color=\"#2FB468\">%d</font></b> <font color=\"#999999\">%s</font>", "接单", cloth.replies, "次")));
        holder.date.setText(new DateUtils().formatDateOnly(cloth.topTimeString));
    }

    public void setItems(List<RequestCloth> items) {
        // A null list is ignored and the current rows stay; otherwise the given list is stored
        // without a copy.
        if (items != null) {
            this.items = items;
            notifyDataSetChanged();
        }
    }

    public void addItems(List<RequestCloth> items) {
        // Skipped when every incoming item is already present, compared by equals, so adding the
        // same page twice does nothing. Of a list that only partly overlaps, only the new items
        // are appended.
        if (items != null && !this.items.containsAll(items)) {
            // Each check is made against the list as it grows, so an item that appears twice in
            // the incoming page is added once; every contains call scans the whole held list.
            for (RequestCloth item : items) {
                if (!this.items.contains(item)) {
                    this.items.add(item);
                }
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow list order and change meaning when setItems
        // replaces the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RequestCloth cloth = (RequestCloth) getItem(position);
        BasicDemandHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_needs_item_all, parent, false);
            // The holder receives the id of the item the view was first inflated for.
            holder = new BasicDemandHolder(cloth.id, convertView);
        } else {
            // Depends on the view's tag holding a BasicDemandHolder for every view this adapter
            // inflated.
            holder = (BasicDemandHolder) convertView.getTag();
        }
        bindView(cloth, holder);
        return convertView;
    }
}
