/*
 * Lays out a horizontal row of equal-width text tabs and tracks which one is selected. Titles are
 * queued with addTab or addTabs and become views only when buildTabs runs, with the text in child
 * 0 and a badge in child 1, visible on tab 0 alone. Each tab's IndicatorClickListener reads the
 * package-private listener, selectedIndex and viewPager fields to veto, report and apply a click,
 * and setSelectAt moves the selected text state and the badge from the old index to the new one.
 */
package com.bramerix.common.views.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bramerix.common.views.LayoutIds;

import java.util.ArrayList;
import java.util.List;

public class ExploreTabIndicator extends LinearLayout {

    /**
     * Not cleared by buildTabs, so calling buildTabs twice appends a second full set of tab views.
     */
    private List<String> tabTitles = new ArrayList<>();

    ExploreTabListener listener;
    int selectedIndex = 0;
    ViewPager viewPager;
    /**
     * Left margin in pixels between tabs. init stores a raw 40 and setSpaceDp stores a converted
     * value; buildTabs reads it when it creates the params, so it must be set first.
     */
    private int spacing;

    public ExploreTabIndicator(Context context) {
        super(context);
        init(context);
    }

    public ExploreTabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private View createTabView(String title, boolean isSelected) {
        ViewGroup tabItem = (ViewGroup) LayoutInflater.from(getContext()).inflate(LayoutIds.cmp_item_indicator_tab, this, false);

        ((TextView) tabItem.getChildAt(0)).setText(title);

        View badgeView = tabItem.getChildAt(1);
        if (isSelected) {
            badgeView.setVisibility(VISIBLE);
        } else {
            badgeView.setVisibility(GONE);
        }

        return tabItem;
    }

    /**
     * applyDimension multiplies by the display density and the cast truncates; for example, 15 dp
     * at density 1.5 is 22.5, which gives 22 px.
     */
    private int dpToPx(int dp) {
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }

    private void init(Context context) {

        setOrientation(LinearLayout.HORIZONTAL);

        spacing = 40;

        // Developing layout interface
        if (isInEditMode()) {
            // These are preview tabs only: isInEditMode is false on a device, so real tabs come
            // solely from callers.
            addTab("最新");
            addTab("最新");
            addTab("最新");
            buildTabs();
        }
    }

    private View getBadgeAt(int index) {
        View result = null;

        if (getChildCount() > index) {
            result = ((ViewGroup) getChildAt(index)).getChildAt(1);
        }

        return result;
    }

    private View getTextAt(int index) {
        View result = null;

        if (getChildCount() > index) {
            result = ((ViewGroup) getChildAt(index)).getChildAt(0);
        }

        return result;
    }

    public void buildTabs() {
        if (tabTitles == null || tabTitles.size() <= 0) return;

        for (int i = 0; i < tabTitles.size(); i++) {

            String strTitle = tabTitles.get(i);

            View tabView;
            if (i == 0) {
                tabView = createTabView(strTitle, true);
            } else {
                tabView = createTabView(strTitle, false);
            }

            // Width 0 with weight 1 splits the row width evenly, and only the tabs after the first
            // get the margin, so n tabs have n-1 gaps.
            LayoutParams layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);

            if (i != 0) layoutParams.leftMargin = spacing;
            tabView.setOnClickListener(new IndicatorClickListener(this, i));
            addView(tabView, layoutParams);

        }
    }

    public void addTab(String title) {
        tabTitles.add(title);
    }

    public void addTabs(List<String> titles) {
        tabTitles.addAll(titles);
    }

    public int getLastActivedIndex() {
        return this.selectedIndex;
    }

    public void setOnItemClickListener(ExploreTabListener listener) {
        this.listener = listener;
    }

    /**
     * Simple form of the listener: told which tab was clicked when the selection moves to it.
     */
    public interface OnItemClickListener {
        void onItemClick(ExploreTabIndicator view, int index);
    }

    /**
     * Reports a click on a tab other than the selected one to the listener, then selects it.
     */
    public void setOnItemClickListener(final OnItemClickListener listener) {
        // Returning true lets every click on another tab go on to setSelectAt, and the empty
        // onTabSelected means this form hears only the new index. Both overloads write the same
        // field, so this replaces any listener set earlier.
        this.listener = new ExploreTabListener() {
            @Override
            public boolean onTabSelecting(View selectTabView, int selectIndex) {
                listener.onItemClick(ExploreTabIndicator.this, selectIndex);
                return true;
            }

            @Override
            public void onTabSelected(View selectTabView, int selectIndex) {
            }
        };
    }

    /**
     * Clears the old tab before marking the new one, and skips the clear when the two are the
     * same. For example, going from 0 to 2 deselects tab 0's text and hides its badge, then
     * selects and shows tab 2's.
     */
    public void setSelectAt(int selectIndex) {
        if (this.selectedIndex != selectIndex) {
            getTextAt(this.selectedIndex).setSelected(false);
            getBadgeAt(this.selectedIndex).setVisibility(View.GONE);
        }

        getTextAt(selectIndex).setSelected(true);
        getBadgeAt(selectIndex).setVisibility(View.VISIBLE);

        this.selectedIndex = selectIndex;
    }

    public void setSpaceDp(int spaceDp) {
        this.spacing = dpToPx(spaceDp);
    }
}
