/*
 * List adapter for the suggestion strings. Each one is shown as a list_demand_tag_item row whose
 * root view is cast to TextView.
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

class SearchSuggestionAdapter extends BaseAdapter {
    final ProductSearchEntryActivity activity;
    /**
     * setItems keeps the caller's list instead of copying it, so a later clearItems call empties
     * that same list object.
     */
    private List<String> items = new ArrayList<String>();

    SearchSuggestionAdapter(ProductSearchEntryActivity activity) {
        this.activity = activity;
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    public void setItems(List<String> items) {
        this.items = items;
        notifyDataSetChanged();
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
        // Positions double as ids, so an id changes whenever the list content changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row is reused as it is, and only its text is replaced.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_demand_tag_item, parent, false);
        }
        TextView tagView = (TextView) convertView;
        tagView.setText(items.get(position));
        return convertView;
    }
}
