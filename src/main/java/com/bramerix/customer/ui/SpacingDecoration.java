/*
 * Lays out the commodity grid's gaps from the given spacing. The footer test goes through the
 * activity's adapter, so until that adapter exists every cell gets commodity insets.
 */
package com.bramerix.customer.ui;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Half the spacing on each side of a commodity, none beside the footer.
 */
class SpacingDecoration extends RecyclerView.ItemDecoration {

    final CommodityRecommendActivity activity;
    final int space;

    SpacingDecoration(CommodityRecommendActivity activity, int spacing) {
        this.activity = activity;
        // Halved with integer division: spacing 20 gives 10 per side, so neighbouring cells sit 20
        // apart and rows 20 apart; an odd 15 gives 7, and the bottom becomes 14.
        this.space = spacing / 2;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildPosition(view);
        if (activity.adapter != null && activity.adapter.isFooterView(position)) {
            outRect.left = 0;
            outRect.right = 0;
        } else {
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space * 2;
        }
    }
}
