/*
 * Callbacks for selecting an item with an attribute string, for refreshing and for loading more.
 */
package com.bramerix.customer.views;

public interface TabSelectionListener {
    void onItemSelected(int position, String attr);
    void onRefresh();
    void onLoadMore();
}
