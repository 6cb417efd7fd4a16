/*
 * Opens a screen for a tapped search-result cell. The adapter's item at the tapped position is
 * cast to RequestCloth, and its status picks the target: a negative status starts ErrorActivity
 * with error_type 1, while zero or above starts DemandDetailActivity with the whole item under
 * "needs_data".
 */
package com.bramerix.customer.ui.demand;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bramerix.customer.pojo.RequestCloth;
import com.bramerix.customer.ui.DemandDetailActivity;
import com.bramerix.customer.ui.common.ErrorActivity;

/**
 * 需求搜索结果，条目的点击跳转
 */
class DemandItemClickListener2
        implements AdapterView.OnItemClickListener {
    /**
     * Supplies the Context for each Intent, and starts the activity itself so the launch belongs
     * to the fragment.
     */
    final DemandSearchResultFragment fragment;

    DemandItemClickListener2(DemandSearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast assumes each item the grid's adapter returns at a clicked position is a
        // RequestCloth.
        RequestCloth data = (RequestCloth) parent.getAdapter()
                .getItem(position);
        if (data.status < 0) {
            Intent intent = new Intent(fragment.getActivity(), ErrorActivity.class);
            intent.putExtra("error_type", 1);
            fragment.startActivity(intent);
        } else {
            Intent intent = new Intent(fragment.getActivity(), DemandDetailActivity.class);
            intent.putExtra("needs_data", data);
            fragment.startActivity(intent);
        }
    }
}
