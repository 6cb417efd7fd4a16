/*
 * Adapter behind the search suggestion list. It holds a list of strings and an icon type that
 * chooses which row layout every item is inflated with, so all rows share one style.
 */
package com.bramerix.customer.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bramerix.customer.R;

import java.util.ArrayList;
import java.util.List;

class SearchTagAdapter3 extends BaseAdapter {
    /**
     * Starts as an empty list, so getCount returns 0 before the first setItems.
     */
    private List<String> items = new ArrayList<>();
    /**
     * Only the exact value "noicon" selects the demand tag layout. Any other value, such as
     * "hasicon", selects the history tag layout.
     */
    private String iconType = "noicon";
    final ShopSearchEntryActivity activity;

    SearchTagAdapter3(ShopSearchEntryActivity shopSearchEntryActivity) {
        this.activity = shopSearchEntryActivity;
    }

    public void clearItems(){
        this.items.clear();
        this.notifyDataSetChanged();
    }

    public void setItems(List<String> items, String iconType) {
        // The caller's list object is kept as given, and later calls such as clearItems act on
        // that same list.
        this.items = items;
        this.iconType = iconType;
        this.notifyDataSetChanged();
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
        // The row id is simply the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // A fresh row is inflated on every call; convertView is not used.
        if(iconType.equals("noicon")){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_demand_tag_item, parent, false);
        }else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_history_tag_item, parent, false);
        }
        // The cast requires both item layouts to have a TextView as their root view.
        TextView textView = (TextView) view;
        textView.setText(items.get(position));
        return view;
    }
}
