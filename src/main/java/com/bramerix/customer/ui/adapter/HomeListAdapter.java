/*
 * Supplies HomeList rows to a list view. It inflates list_my_home_item rows and hands their
 * contents to HomeViewHolder. setItems swaps in the caller's list and notifies the view, and
 * getHomeItem gives typed access to the same element that getItem returns. The holder uses the
 * package-visible context for its Picasso loads.
 */
package com.bramerix.customer.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bramerix.customer.R;
import com.bramerix.customer.pojo.HomeList;

import java.util.ArrayList;
import java.util.List;

public class HomeListAdapter extends BaseAdapter {

    Context context;
    private LayoutInflater inflater;
    private List<HomeList> items = new ArrayList<>();

    public HomeListAdapter(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 to getCount() - 1.
     */
    public HomeList getHomeItem(int position) {
        return items.get(position);
    }

    /**
     * A null list is ignored, while an empty one clears the rows.
     */
    public void setItems(List<HomeList> items) {
        if (items != null) {
            this.items = items;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getHomeItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HomeViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_my_home_item, parent, false);
            holder = new HomeViewHolder(this, convertView);
        } else {
            holder = (HomeViewHolder) convertView.getTag();
        }
        // The holder is used without a null check. This relies on every inflated row getting its
        // tag in the HomeViewHolder constructor.
        holder.bind(getHomeItem(position));
        return convertView;
    }

}
