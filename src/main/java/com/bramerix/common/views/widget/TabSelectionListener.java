/*
 * Callback pair that receives the index losing selection and the index gaining it in a
 * NavigationTabBar.
 */
package com.bramerix.common.views.widget;

public interface TabSelectionListener {

    public void onTabUnselected(int unselectedIndex);

    public void onTabSelected(int selectedIndex);
}
