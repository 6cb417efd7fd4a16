// Stand-in for com.jakewharton.salvage.RecyclingPagerAdapter (Salvage 1.1.0, not served by any
// registry): a PagerAdapter that works like a ListView adapter. Pages come from getView; a page
// the ViewPager destroys is kept, per view type, and handed back to getView as convertView for a
// later page of the same type.
package com.jakewharton.salvage;

import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.util.ArrayList;

public abstract class RecyclingPagerAdapter extends PagerAdapter {

    static final int IGNORE_ITEM_VIEW_TYPE = AdapterView.ITEM_VIEW_TYPE_IGNORE;

    private final SparseArray<ArrayList<View>> scrapViews = new SparseArray<ArrayList<View>>();

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        int viewType = getItemViewType(position);
        View convertView = null;
        if (viewType != IGNORE_ITEM_VIEW_TYPE) {
            ArrayList<View> scrap = scrapViews.get(viewType);
            if (scrap != null && !scrap.isEmpty()) {
                convertView = scrap.remove(scrap.size() - 1);
            }
        }
        View view = getView(position, convertView, container);
        container.addView(view);
        return view;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        if (position >= getCount()) {
            return;
        }
        int viewType = getItemViewType(position);
        if (viewType != IGNORE_ITEM_VIEW_TYPE) {
            ArrayList<View> scrap = scrapViews.get(viewType);
            if (scrap == null) {
                scrap = new ArrayList<View>();
                scrapViews.put(viewType, scrap);
            }
            scrap.add(view);
        }
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /** The number of view types getView makes; types run from 0 to this count minus one. */
    public int getViewTypeCount() {
        return 1;
    }

    /** The view type of the page at this position, or AdapterView.ITEM_VIEW_TYPE_IGNORE. */
    public int getItemViewType(int position) {
        return 0;
    }

    public abstract View getView(int position, View convertView, ViewGroup container);
}
