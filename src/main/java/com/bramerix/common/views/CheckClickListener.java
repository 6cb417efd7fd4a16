package com.bramerix.common.views;

import android.view.View;
import android.widget.CheckedTextView;

/**
 * Radio behaviour of RadioTextGroup: the clicked view becomes the only checked one and its
 * position is kept as the group's check index.
 */
class CheckClickListener implements View.OnClickListener {
    final RadioTextGroup group;

    CheckClickListener(RadioTextGroup group) {
        this.group = group;
    }

    @Override
    public void onClick(View view) {
        CheckedTextView checked = (CheckedTextView) view;
        checked.setChecked(true);
        group.uncheckOthers(checked);
        group.checkIndex = group.checkedViews.indexOf(checked);
    }
}
