/*
 * Adapter for GlobalSearchActivity's tag list. The search tasks replace or clear its tags, and
 * each row's layout is chosen by the icon type given with the last setTags call.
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

class SearchTagAdapter2 extends BaseAdapter {

    private List<String> tags = new ArrayList<String>();
    /**
     * Only the exact value noicon selects the demand-tag layout. Any other value, such as hasicon,
     * selects the history layout.
     */
    private String tagIconType = "noicon";

    final GlobalSearchActivity activity;

    SearchTagAdapter2(GlobalSearchActivity activity) {
        super();
        this.activity = activity;
    }

    public void clearTags() {
        // Clears, in place, the list last passed to setTags, since that list is held by reference.
        this.tags.clear();
        notifyDataSetChanged();
    }

    public void setTags(List<String> tags, String tagIconType) {
        this.tags = tags;
        this.tagIconType = tagIconType;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.tags.size();
    }

    @Override
    public Object getItem(int position) {
        return this.tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView t;
        // A new row is inflated on every call, and convertView is not reused.
        if (this.tagIconType.equals("noicon")) {
            t = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.list_demand_tag_item, parent, false);
        } else {
            t = (TextView)LayoutInflater.from(parent.getContext()).inflate(R.layout.list_history_tag_item, parent, false);
        }
        t.setText(this.tags.get(position));
        return t;
    }
}
