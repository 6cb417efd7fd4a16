package com.bramerix.customer.ui;

import android.text.TextUtils;

import com.bramerix.customer.views.TagSelectView;

/**
 * "全部" and a value exclude each other. When nothing is left selected, "全部" is selected again.
 */
class DemandFilterTagClickListener implements TagSelectView.OnItemClickListener {
    final DemandFilterActivity activity;

    DemandFilterTagClickListener(DemandFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(TagSelectView view, String item, boolean selected) {
        if (selected) {
            if (TextUtils.equals("全部", item)) {
                view.clearSelects();
                view.select("全部");
            } else {
                view.unselect("全部");
            }
        } else if (view.getSelects().isEmpty()) {
            view.select("全部");
        }
    }
}
