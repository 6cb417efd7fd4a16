package com.bramerix.common.views;

/**
 * R.styleable-like attribute arrays and indexes of NotifyView and NavigationTabBar, taken from the
 * app's generated R so they match the declare-styleable entries in attrs.xml.
 */
public final class StyleableRes {

    public static final int[] NavigationTabBar = com.bramerix.customer.R.styleable.NavigationTabBar;
    public static final int NavigationTabBar_ntb_textColor = com.bramerix.customer.R.styleable.NavigationTabBar_ntb_textColor;
    public static final int[] NotifyView = com.bramerix.customer.R.styleable.NotifyView;
    public static final int NotifyView_fitColor = com.bramerix.customer.R.styleable.NotifyView_fitColor;
}
