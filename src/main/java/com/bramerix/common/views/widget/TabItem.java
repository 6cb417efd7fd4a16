package com.bramerix.common.views.widget;

/**
 * One queued tab of IconTabIndicator: its title and either an icon resource or an icon url.
 */
class TabItem {
    final IconTabIndicator indicator;
    String title;
    int iconRes;
    String url;

    TabItem(IconTabIndicator indicator) {
        this.indicator = indicator;
    }
}
