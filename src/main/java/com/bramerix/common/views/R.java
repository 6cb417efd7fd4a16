package com.bramerix.common.views;

/**
 * The resources of the common views module that its widgets use, as the Android build would
 * generate them for this package; written by hand, pointing at the app's generated R (the module's
 * resources are merged into the app's), so the values always match the built resource table.
 */
public final class R {

    public static final class drawable {
        public static final int abc_ic_menu_copy_mtrl_am_alpha = com.bramerix.customer.R.drawable.abc_ic_menu_copy_mtrl_am_alpha;
        public static final int abc_ic_menu_paste_mtrl_am_alpha = com.bramerix.customer.R.drawable.abc_ic_menu_paste_mtrl_am_alpha;
        public static final int abc_ic_menu_share_mtrl_alpha = com.bramerix.customer.R.drawable.abc_ic_menu_share_mtrl_alpha;
    }

    public static final class id {
        public static final int iconImage = com.bramerix.customer.R.id.iconImage;
        public static final int indicatorLine = com.bramerix.customer.R.id.indicatorLine;
        public static final int notify_view = com.bramerix.customer.R.id.notify_view;
        public static final int titleText = com.bramerix.customer.R.id.titleText;
    }

    public static final class layout {
        public static final int cmp_item_icon_indicator_tab = com.bramerix.customer.R.layout.cmp_item_icon_indicator_tab;
    }
}
