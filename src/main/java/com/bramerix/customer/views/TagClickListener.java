/*
 * Handles a tap on one tag in TagFlowView. In single-choice mode (selectedMode 0) the tapped tag
 * replaces the current selection; otherwise it is added to or removed from the owner's
 * selectedTags. Neither mode lets a tap remove a tag once the count equals leastSelectedAmount. An
 * optional clickListener can veto the tap by returning false from accept.
 */
package com.bramerix.customer.views;

import android.view.View;

import com.bramerix.customer.pojo.Tag;

class TagClickListener implements View.OnClickListener {

    final TagFlowView owner;
    final Tag tag;

    TagClickListener(TagFlowView owner, Tag tag) {
        this.owner = owner;
        this.tag = tag;
    }

    @Override
    public void onClick(View v) {

        // A veto returns before any selection change.
        if (owner.clickListener != null && !owner.clickListener.accept(tag)) {
            return;
        }

        if (owner.selectedMode == 0) {
            if (owner.selectedTags.contains(tag)) {
                // With leastSelectedAmount 1 and one tag selected, tapping that tag does nothing.
                // Either way this path returns early and skips the initial-tag handling below.
                if (owner.selectedTags.size() != owner.leastSelectedAmount) {
                    owner.deselectTag(tag);
                }
                return;
            } else {
                // Existing selections are deselected first, so the tapped tag takes their place.
                for (Tag selected : owner.selectedTags) {
                    owner.deselectTag(selected);
                }
                owner.selectedTags.add(tag);
                v.setSelected(true);
            }
        } else {
            if (owner.selectedTags.contains(tag)) {
                // With leastSelectedAmount 2 and two tags selected, tapping either one returns
                // with no change.
                if (owner.selectedTags.size() == owner.leastSelectedAmount) {
                    return;
                } else {
                    owner.deselectTag(tag);
                }
            } else {
                v.setSelected(true);
                owner.selectedTags.add(tag);
            }
        }

        // Runs after a selection change, only when initial data is enabled and initial checked
        // tags exist. Touching any tag other than an initial one drops the initial selections.
        if (owner.initDataEnable && owner.initCheckTags != null && owner.initCheckTags.size() > 0) {
            if (owner.initCheckTags.contains(tag)) {// 如果要取消初始选中标签,则需要重新加载
                owner.reload();
            } else {
                owner.deselectInitTags();
            }
        }
    }

}
