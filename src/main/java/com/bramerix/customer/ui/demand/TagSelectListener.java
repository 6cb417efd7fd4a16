package com.bramerix.customer.ui.demand;

import com.bramerix.customer.pojo.Tag;
import com.bramerix.customer.views.TagFilter;

import java.util.ArrayList;

/**
 * Keeps the chooser's selectedTags in step with clicks by toggling each clicked tag and reporting
 * the new count to the listener.
 */
class TagSelectListener implements TagFilter {

    final TagChooserFragment owner;

    TagSelectListener(TagChooserFragment tagChooserFragment) {
        this.owner = tagChooserFragment;
    }

    @Override
    public boolean accept(Tag selected) {
        if (owner.selectedTags == null) {
            owner.selectedTags = new ArrayList<Tag>();
        }
        // Membership uses Tag.equals: with [A], clicking B gives [A, B] and a count of 2, then
        // clicking A gives [B] and a count of 1.
        if (!owner.selectedTags.contains(selected)) {
            owner.selectedTags.add(selected);
        } else {
            owner.selectedTags.remove(selected);
        }

        if (owner.listener != null) {
            owner.listener.onSelectedCountChanged(owner.selectedTags.size());
        }

        return true;
    }

}
