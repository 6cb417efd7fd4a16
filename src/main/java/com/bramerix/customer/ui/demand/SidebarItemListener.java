/*
 * Handles sidebar taps. In parent multi-select mode it first commits the chooser's picks for the
 * previous parent, because openTagFragment replaces the chooser and its picks would otherwise be
 * lost. It then finds the tapped tag in owner.tags and opens a chooser with that tag's children,
 * minus the ignored ones, preselected by the tapped key.
 */
package com.bramerix.customer.ui.demand;

import android.view.View;

import com.bramerix.common.views.FoldItem;
import com.bramerix.common.views.OnItemClickListener;
import com.bramerix.customer.pojo.Tag;

class SidebarItemListener implements OnItemClickListener {

    private final TagSelectFragment owner;

    SidebarItemListener(TagSelectFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(View v, boolean isChecked, FoldItem item) {
        if (item != null) {
            if (owner.isParentMultiSelectEnabled()) {
                owner.commitTagSelection();
            }

            Tag tag = owner.findTagById(item.key, owner.tags);
            if (tag != null) {
                owner.openTagFragment(owner.filterIgnored(tag.value), item.key);
            }
        }
    }
}
