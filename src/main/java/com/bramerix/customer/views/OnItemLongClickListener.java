package com.bramerix.customer.views;

import android.view.View;

/**
 * Asked when a tab is clicked; returning true lets the tab become selected.
 */
public interface OnItemLongClickListener {
    boolean onItemLongClick(View view, int position);
}
