/*
 * Backs a grid of RequestCloth search results. Each cell is inflated from
 * grid_item_demand_search_result and bound through a SearchResultHolder, which is kept as the
 * cell's tag so reused cells skip the view lookups. setClothList replaces the list and
 * appendClothList adds to it; both ignore null and trigger a rebind.
 */
package com.bramerix.customer.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bramerix.customer.R;
import com.bramerix.customer.pojo.RequestCloth;

import java.util.ArrayList;
import java.util.List;

public class SearchResultAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<RequestCloth> clothList = new ArrayList<RequestCloth>();
    Context context;

    public SearchResultAdapter(Context context) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
    }

    /**
     * Stores the given list itself, so a later append also adds to the caller's list.
     */
    public void setClothList(ArrayList<RequestCloth> clothList) {
        if (clothList != null) {
            this.clothList = clothList;
            notifyDataSetChanged();
        }
    }

    public void appendClothList(ArrayList<RequestCloth> moreList) {
        if (moreList != null) {
            this.clothList.addAll(moreList);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return clothList.size();
    }

    @Override
    public Object getItem(int position) {
        return clothList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchResultHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.grid_item_demand_search_result, parent, false);
            holder = new SearchResultHolder(this, convertView);
        } else {
            holder = (SearchResultHolder) convertView.getTag();
        }
        // Binding is skipped when a reused view carries no holder tag.
        if (holder != null) {
            holder.bindCloth(clothList.get(position));
        }
        return convertView;
    }
}
