package com.bramerix.customer.views;

import android.view.View;

/**
 * Moves the selection of a TabSwitcher to the clicked tab, when its listener agrees.
 */
class SelectionClickListener implements View.OnClickListener {

    final TabSwitcher switcher;
    final int position;

    SelectionClickListener(TabSwitcher switcher, int position) {
        this.switcher = switcher;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (switcher.selectedView == v) {
            return;
        }
        // The switcher's listener is asked first; a false answer keeps the current selection.
        if (switcher.listener != null && !switcher.listener.onItemLongClick(v, position)) {
            return;
        }
        if (switcher.selectedView != null) {
            switcher.selectedView.setSelected(false);
        }
        v.setSelected(true);
        switcher.selectedView = v;
    }
}
