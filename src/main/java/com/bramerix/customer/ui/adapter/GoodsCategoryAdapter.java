/*
 * Lists ClothDetail entries in the platform's single-choice row layout, showing each entry's
 * pattern; which row is checked is handled by the list view's choice mode, not here.
 */
package com.bramerix.customer.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bramerix.customer.pojo.ClothDetail;

import java.util.ArrayList;

/**
 * One checkable row per cloth category, showing its pattern name.
 */
public class GoodsCategoryAdapter extends BaseAdapter {

    private ArrayList<ClothDetail> data = new ArrayList<ClothDetail>();

    public void setData(ArrayList<ClothDetail> data) {
        // The given list is kept as is, not copied, so later changes to it appear after the next
        // redraw; null becomes an empty list so getCount never meets null.
        this.data = data != null ? data : new ArrayList<ClothDetail>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions past the end give null instead of throwing.
        return position < data.size() ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_single_choice, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(data.get(position).pattern);
        return convertView;
    }
}
