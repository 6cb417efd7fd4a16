/*
 * List adapter for tag name suggestions. Each row is a TextView inflated from list_demand_tag_item
 * that shows one string, and setTags replaces the whole list and refreshes the view.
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

class TagListAdapter extends BaseAdapter {

    private List<String> tags = new ArrayList<String>();

    final DemandTagEditor editor;

    TagListAdapter(DemandTagEditor editor) {
        this.editor = editor;
    }

    /**
     * The given list is stored by reference and must not be null, because getCount calls size on
     * it.
     */
    public void setTags(List<String> tags) {
        this.tags = tags;
        notifyDataSetChanged();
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
        // The row position itself serves as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv;
        // Recycled rows are reused directly; the root of the layout must be a TextView for both
        // casts to succeed.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            tv = (TextView) inflater.inflate(R.layout.list_demand_tag_item, parent, false);
        } else {
            tv = (TextView) convertView;
        }

        String tagName = tags.get(position);
        tv.setText(tagName);

        return tv;
    }
}
