/*
 * Sets the grid's image size once the grid has been laid out and its measured width is known.
 */
package com.bramerix.customer.ui;

import android.view.ViewTreeObserver;

import com.bramerix.customer.utils.DensityUtils;

class SearchHistoryLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final SearchHistoryActivity activity;

    SearchHistoryLayoutListener(SearchHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // The listener removes itself first, so the size is computed on the first layout pass
        // only.
        activity.gridView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        int padding = DensityUtils.dp2px(activity.getActivityContext(), 8) * 2;
        // This gives three columns after 8 dp of padding on each side, minus 7 dp per cell; at
        // density 2 and 720 px width, (720 - 32) / 3 - 14 = 215 px.
        int width = (activity.gridView.getMeasuredWidth() - padding) / 3 -
                DensityUtils.dp2px(activity.getActivityContext(), 7);
        activity.adapter.setImageSize(width);
    }
}
