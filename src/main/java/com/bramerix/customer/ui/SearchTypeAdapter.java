/*
 * Fixed two-item adapter listing the search types, each shown as a text row with its icon on the
 * left.
 */
package com.bramerix.customer.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bramerix.customer.R;

class SearchTypeAdapter extends BaseAdapter {

    /**
     * typeNames and typeIcons are parallel arrays. Index 0 pairs the first name with
     * search_product and index 1 pairs the second with search_shop, so both arrays must keep the
     * same length and order.
     */
    private final String[] typeNames = new String[] {"商品", "店铺"};
    private final int[] typeIcons = new int[] {R.drawable.search_product, R.drawable.search_shop};

    final GlobalSearchActivity activity;

    SearchTypeAdapter(GlobalSearchActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return typeNames.length;
    }

    @Override
    public Object getItem(int position) {
        return typeNames[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are inflated only when no recycled view is supplied.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cmp_search_type_item, parent, false);
        }
        TextView t = (TextView) convertView.findViewById(R.id.text);
        t.setText(typeNames[position]);
        t.setCompoundDrawablesWithIntrinsicBounds(typeIcons[position], 0, 0, 0);
        return convertView;
    }
}
