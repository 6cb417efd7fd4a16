/*
 * Keeps one selected child of a tab bar and lets an optional listener veto changes made by clicks.
 * The constructor sets a click handler on each child, finds the badge, then applies the initial
 * tab through setSelectedTab, which selectTab also uses.
 */
package com.bramerix.customer.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bramerix.customer.R;

/**
 * Single-selection tab bar over the children of a ViewGroup. A click on another tab asks the
 * listener first and moves the selection only when it agrees. A NotifyView inside a RelativeLayout
 * child serves as the badge.
 */
public class DemandTabController {

    private ViewGroup container;
    private NotifyView badgeView;
    private OnItemLongClickListener listener;
    private int selectedTab = -1;

    public DemandTabController(View tabView, int selectedTab) {
        try {
            // A view that is not a ViewGroup is rethrown as ClassCastException with a clearer
            // message.
            container = (ViewGroup) tabView;
        } catch (ClassCastException e) {
            throw new ClassCastException("The TabView must be an ViewGroup");
        }

        int count = container.getChildCount();
        for (int i = 0; i < count; ++i) {
            View item = container.getChildAt(i);
            // With several RelativeLayout children the badge comes from the last one.
            if (item instanceof RelativeLayout) {
                badgeView = (NotifyView) item.findViewById(R.id.notify);
            }
            final int position = i;
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A click on the tab already selected does nothing and never reaches the
                    // listener.
                    if (position != DemandTabController.this.selectedTab) {
                        // With no listener the tab is selected at once; otherwise only when
                        // onItemLongClick returns true.
                        if (listener == null || listener.onItemLongClick(view, position)) {
                            setSelectedTab(position);
                        }
                    }
                }
            });
        }
        // An initial value out of range, such as -1, leaves every tab unselected.
        setSelectedTab(selectedTab);
    }

    /**
     * Marks the tab as selected without asking the listener.
     */
    public void setSelectedTab(int tab) {
        if (tab < 0 || tab >= container.getChildCount()) {
            return;
        }
        // Guards the starting value -1, when no tab has been selected yet.
        if (selectedTab >= 0 && selectedTab < container.getChildCount()) {
            container.getChildAt(selectedTab).setSelected(false);
        }
        container.getChildAt(tab).setSelected(true);
        selectedTab = tab;
    }

    public void selectTab(int tab) {
        setSelectedTab(tab);
    }

    public int getSelectedTab() {
        return selectedTab;
    }

    public int getCurrentTab() {
        return selectedTab;
    }

    public void setOnTabClickListener(OnItemLongClickListener listener) {
        this.listener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.listener = listener;
    }

    public void showBadge() {
        if (badgeView != null) {
            badgeView.setVisibility(View.VISIBLE);
        }
    }

    public void hideBadge() {
        if (badgeView != null) {
            badgeView.setVisibility(View.GONE);
        }
    }
}
