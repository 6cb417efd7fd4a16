/*
 * Shows each Area's name in a built-in single-line row. getItem returns that same name string,
 * which AreaClickListener stores as the chosen area.
 */
package me.nereo.android_address_selector;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class AreaAdapter extends BaseAdapter {

    /**
     * The constructor replaces this with the caller's list by reference, so a null list makes
     * getCount throw.
     */
    private List<Area> areas = new ArrayList<Area>();

    public AreaAdapter(List<Area> areas) {
        this.areas = areas;
    }

    @Override
    public int getCount() {
        return this.areas.size();
    }

    @Override
    public Object getItem(int position) {
        Area area = this.areas.get(position);
        return area.name;
    }

    @Override
    public long getItemId(int position) {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A new row is inflated only when no recycled view is passed in; either way the view is
        // cast to TextView.
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        }

        Area area = this.areas.get(position);
        TextView title = (TextView)view;
        title.setText(area.name);
        return view;
    }
}
