package com.bramerix.customer.views;

/**
 * Told which column of a DemandFilterView sorts the list, and in which direction.
 */
public interface OnFilterListener {
    void onFilter(int index, boolean asc);
}
