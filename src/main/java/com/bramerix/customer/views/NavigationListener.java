/*
 * Callbacks for a refresh request and for tabs being selected or deselected.
 */
package com.bramerix.customer.views;

public interface NavigationListener {

    void onRefresh();

    void onTabSelected(int position);

    void onTabDeselected(int position);

}
