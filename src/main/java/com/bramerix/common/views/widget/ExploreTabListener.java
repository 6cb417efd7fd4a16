package com.bramerix.common.views.widget;

import android.view.View;

/**
 * Callbacks for ExploreTabIndicator clicks. onTabSelecting can veto a change. onTabSelected runs
 * before the selection state or the ViewPager moves.
 */
public interface ExploreTabListener {

    /**
     * Custom a event when tab is click.
     * @param selectTabView new selected tab.
     * @param selectIndex index of the clicked tab.
     * @return true can turn page.
     */
    public boolean onTabSelecting(View selectTabView, int selectIndex);

    /**
     * Custom a event when the selection moves away from the old tab.
     * @param selectTabView new selected tab.
     * @param selectIndex the old showingtab index.
     */
    public void onTabSelected(View selectTabView, int selectIndex);

}
