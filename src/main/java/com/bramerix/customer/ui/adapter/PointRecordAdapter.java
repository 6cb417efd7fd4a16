/*
 * Shows untyped records, one text row each, and adds the footer view after the last record while a
 * footer is set. Type 0 rows are records and type 1 is the footer, so the list view never hands
 * the footer to a record row for reuse. setItems replaces and addItems appends records; setFooter
 * and removeFooter add or drop the extra row.
 */
package com.bramerix.customer.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Point records as the server sends them (untyped maps), one row each, with the footer view as
 * the last row while one is set.
 */
public class PointRecordAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final List<Object> items = new ArrayList<Object>();
    private View footer;

    public PointRecordAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public void setItems(List items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void addItems(List items) {
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void setFooter(View footer) {
        this.footer = footer;
        notifyDataSetChanged();
    }

    public void removeFooter(View footer) {
        if (this.footer == footer) {
            // Only the footer currently set is removed; passing any other view changes nothing.
            this.footer = null;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items.size() + (footer != null ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        // The footer position has no record behind it, so it gives null.
        return position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 records and a footer, positions 0 to 2 are type 0 and position 3 is type 1.
        return position < items.size() ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position >= items.size()) {
            // The footer view is returned as it is, never inflated or filled.
            return footer;
        }
        if (convertView == null) {
            convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        Object item = items.get(position);
        StringBuilder text = new StringBuilder();
        // A map becomes one "key: value" line per entry in the map's own iteration order, so
        // {points=10, reason=order} gives two lines. Anything else goes through String.valueOf, so
        // a null record shows "null".
        if (item instanceof Map) {
            for (Object entry : ((Map) item).entrySet()) {
                Map.Entry e = (Map.Entry) entry;
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(e.getKey()).append(": ").append(e.getValue());
            }
        } else {
            text.append(String.valueOf(item));
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(text);
        return convertView;
    }
}
