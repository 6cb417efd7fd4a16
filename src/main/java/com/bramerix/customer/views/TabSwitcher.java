/*
 * Turns the children of a tab bar into selectable tabs: the first child starts out selected and is
 * kept in selectedView, and each child gets a SelectionClickListener carrying its index. It also
 * looks up a NotifyView badge inside RelativeLayout children, and showNotify and hideNotify toggle
 * that badge when one was found.
 */
package com.bramerix.customer.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bramerix.customer.R;

public class TabSwitcher {

    private ViewGroup    container;
    ItemLongClickListener listener;

    View         selectedView;
    private NotifyView   notifyView;

    public TabSwitcher(View tabView) {

        if (container == null) {
            try {
                // A view that is not a ViewGroup fails this cast and is rethrown with a clearer
                // message.
                container = (ViewGroup) tabView;
            } catch (ClassCastException e) {
                throw new ClassCastException("The TabView must be an ViewGroup");
            }
        }

        int count = container.getChildCount();

        for (int i = 0; i < count; ++i) {
            View item = container.getChildAt(i);
            // If several children are RelativeLayouts, the lookup in the last one is kept, even
            // when that lookup finds null.
            if (item instanceof RelativeLayout) {
                notifyView = (NotifyView) item.findViewById(R.id.notify);
            }

            if (i == 0) {
                item.setSelected(true);
                selectedView = item;
            }
            // The index i given to the listener is the child's position in the container.
            item.setOnClickListener(new SelectionClickListener(this, i));
        }
    }

    public void showNotify() {
        if (notifyView != null) {
            notifyView.setVisibility(View.VISIBLE);
        }
    }

    public void setListener(ItemLongClickListener listener) {
        this.listener = listener;
    }

    public void hideNotify() {
        if (notifyView != null) {
            notifyView.setVisibility(View.GONE);
        }
    }
}
