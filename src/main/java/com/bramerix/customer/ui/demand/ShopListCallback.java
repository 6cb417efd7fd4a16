/*
 * Lets the host activity bracket SearchShopListFragment's initial list fill with beginUpdate and
 * endUpdate.
 */
package com.bramerix.customer.ui.demand;

public interface ShopListCallback {
    public void beginUpdate();

    public void endUpdate();
}
