package com.bramerix.common.views;

/**
 * R.styleable-like attribute arrays and indexes of AliquotsGridLayout and RectangleImageView,
 * taken from the app's generated R so they match the declare-styleable entries in attrs.xml.
 */
public final class ViewStyleables {

    public static final int[] AliquotsGridLayout = com.bramerix.customer.R.styleable.AliquotsGridLayout;
    public static final int AliquotsGridLayout_agl_column = com.bramerix.customer.R.styleable.AliquotsGridLayout_agl_column;
    public static final int AliquotsGridLayout_agl_horizontalSpace = com.bramerix.customer.R.styleable.AliquotsGridLayout_agl_horizontalSpace;
    public static final int AliquotsGridLayout_agl_verticalSpace = com.bramerix.customer.R.styleable.AliquotsGridLayout_agl_verticalSpace;
    public static final int[] RectangleImageView = com.bramerix.customer.R.styleable.RectangleImageView;
    public static final int RectangleImageView_rec_radio = com.bramerix.customer.R.styleable.RectangleImageView_rec_radio;
}
