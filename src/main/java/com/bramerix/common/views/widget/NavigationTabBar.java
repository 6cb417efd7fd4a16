/*
 * Builds a horizontal bar of equal-width icon-and-label tabs from WidgetItem entries and tracks
 * the selected index. Callers queue items with addTab or addTabWithIcon, may choose the starting
 * tab with setInitCheck and set a TabSelectionListener, then call buildTabs, which inflates one
 * view per item, stores it on the item and marks the starting tab selected. TabClickListener moves
 * the selection by reading and writing tabs and selectedIndex directly, and showBadge and
 * hideBadge switch each tab's notify_view through the view stored on its item.
 */
package com.bramerix.common.views.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bramerix.common.views.ColorRes;
import com.bramerix.common.views.DrawableIds;
import com.bramerix.common.views.LayoutIds;
import com.bramerix.common.views.StyleableRes;
import com.bramerix.common.views.ViewIds;

import java.util.ArrayList;
import java.util.List;

public class NavigationTabBar extends LinearLayout {

    /**
     * Null until the first addTab; buildTabs, showBadge, hideBadge and setInitCheck all do nothing
     * while it is null.
     */
    List<WidgetItem> tabs;
    private ColorStateList textColor;

    int selectedIndex = 0;
    TabSelectionListener tabSelectedListener;

    public NavigationTabBar(Context context) {
        super(context);
        loadAttributes(null);
        init(context);
    }

    public NavigationTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must run before any tab is built, because createTabView applies textColor. The
        // single-argument constructor loads it too.
        loadAttributes(attrs);
        init(context);

    }

    private View createTabView(WidgetItem item, int idx) {
        View tabView = LayoutInflater.from(getContext()).inflate(LayoutIds.cmp_navigation_tab_item, this, false);

        ImageView imageView = (ImageView) tabView.findViewById(ViewIds.image);
        TextView textView = (TextView) tabView.findViewById(ViewIds.text);
        textView.setTextColor(textColor);
        View notifyView = tabView.findViewById(ViewIds.notify_view);

        imageView.setImageDrawable(item.getIcon());
        textView.setText(item.getName());
        notifyView.setVisibility(item.isChecked() ? View.VISIBLE : View.GONE);

        tabView.setOnClickListener(new TabClickListener(this, idx));

        // The listener hears about the starting tab only if it was set before buildTabs, and no
        // onTabUnselected comes before this call.
        if (idx == selectedIndex) {
            tabView.setSelected(true);
            if (tabSelectedListener != null) {
                tabSelectedListener.onTabSelected(idx);
            }
        }

        item.setView(tabView);
        return tabView;
    }

    private void init(Context context) {

        if (isInEditMode()) {

            addTabWithIcon("Cut", DrawableIds.abc_ic_menu_cut_mtrl_alpha);
            addTabWithIcon("Copy", DrawableIds.abc_ic_menu_copy_mtrl_am_alpha);
            addTabWithIcon("Past", DrawableIds.abc_ic_menu_paste_mtrl_am_alpha);
            addTabWithIcon("Share", DrawableIds.abc_ic_menu_share_mtrl_alpha);

        }
    }

    private void loadAttributes(AttributeSet attrs) {

        // With attrs null, as from the one-argument constructor, only theme defaults apply, so
        // textColor usually falls back to defalut_navigation_tab_color.
        TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableRes.NavigationTabBar);
        textColor = a.getColorStateList(StyleableRes.NavigationTabBar_ntb_textColor);
        if (textColor == null) textColor = getResources().getColorStateList(ColorRes.defalut_navigation_tab_color);

        a.recycle();
    }

    public void buildTabs() {

        if (tabs != null) {

            for (WidgetItem item : tabs) {
                // indexOf returns the first equal item, so the same WidgetItem added twice gives
                // both of its views the first index.
                View tabView = createTabView(item, tabs.indexOf(item));
                LayoutParams tabLayoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);

                addView(tabView, tabLayoutParams);
            }
        }

    }

    public void showBadge(int idx) {

        if (tabs == null) return;
        if (tabs.size() == 0) return;

        // Only null and empty lists are screened; an idx outside 0 to size-1 makes List.get throw
        // IndexOutOfBoundsException.
        WidgetItem item = tabs.get(idx);
        if (item.getView() != null) {
            item.getView().findViewById(ViewIds.notify_view).setVisibility(View.VISIBLE);
        }
    }

    public void addTab(WidgetItem item) {

        if (tabs == null) tabs = new ArrayList<>();
        tabs.add(item);

    }

    public void addTabWithIcon(String name, int iconsRes) {

        Drawable icon;

        // The getDrawable overload that takes a Theme exists from API 21, so older releases use
        // the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            icon = getResources().getDrawable(iconsRes, getContext().getTheme());
        } else {
            icon = getResources().getDrawable(iconsRes);
        }

        addTab(new WidgetItem(name, icon));
    }

    public void hideBadge(int idx) {

        if (tabs == null) return;
        if (tabs.size() == 0) return;

        WidgetItem item = tabs.get(idx);
        if (item.getView() != null) {
            item.getView().findViewById(ViewIds.notify_view).setVisibility(View.GONE);
        }
    }

    public void setInitCheck(int idx) {

        if (tabs == null) return;
        if (tabs.size() == 0) return;

        // Only records the index, without checking it against the list size; buildTabs reads it to
        // mark the starting tab, so this must be called before buildTabs.
        this.selectedIndex = idx;
    }

    public void setOnTabSelectedListener(TabSelectionListener selectionListener) {
        this.tabSelectedListener = selectionListener;
    }
}
