/*
 * Backs the search screen's tag list with a list of strings and a mode that picks the row layout:
 * "noicon" uses the demand tag row, and any other value uses the history tag row. setTags swaps in
 * the given list and mode, while clearTags empties the current list. Both redraw the list.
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

class SearchTagAdapter extends BaseAdapter {
    final DemandSearchEntryActivity activity;

    private List<String> tags = new ArrayList<String>();
    private String iconMode = "noicon";

    SearchTagAdapter(DemandSearchEntryActivity activity) {
        this.activity = activity;
    }

    public void clearTags() {
        this.tags.clear();
        this.notifyDataSetChanged();
    }

    public void setTags(List<String> tags, String iconMode) {
        // The given list is stored as the same object, so a later clearTags also empties the list
        // the caller passed in.
        this.tags = tags;
        this.iconMode = iconMode;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public Object getItem(int position) {
        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on each call, and the root of each row layout must be a TextView
        // for the cast below.
        View v = null;
        if (iconMode.equals("noicon")) {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_demand_tag_item, parent, false);
        } else {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_history_tag_item, parent, false);
        }
        ((TextView)v).setText(tags.get(position));
        return v;
    }
}
