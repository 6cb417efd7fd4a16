/*
 * Passes each tag tap in the filter list to PatternFilterFragment.toggleChild with its group and
 * child positions, and returns true to report the click as handled.
 */
package com.bramerix.customer.ui.fragment;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * A tap on a tag picks or unpicks it.
 */
class PatternChildClickListener implements ExpandableListView.OnChildClickListener {

    private final PatternFilterFragment owner;

    PatternChildClickListener(PatternFilterFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        owner.toggleChild(groupPosition, childPosition);
        return true;
    }
}
