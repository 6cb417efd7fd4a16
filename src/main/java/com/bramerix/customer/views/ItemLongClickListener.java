package com.bramerix.customer.views;

import android.view.View;

/**
 * Long click on a tab of a TabSwitcher.
 */
public interface ItemLongClickListener {
    boolean onItemLongClick(View view, int position);
}
