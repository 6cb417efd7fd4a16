/*
 * Long-press handler for one tag. When the owner has a longClickListener, it reports the owner
 * view's tag as a string together with this tag, and returns true to consume the press. Otherwise
 * it returns false.
 */
package com.bramerix.customer.views;

import android.view.View;

import com.bramerix.customer.pojo.Tag;

class TagLongClickListener implements View.OnLongClickListener {

    final TagFlowView owner;
    final Tag tag;

    TagLongClickListener(TagFlowView owner, Tag tag) {
        this.owner = owner;
        this.tag = tag;
    }

    @Override
    public boolean onLongClick(View v) {
        boolean flag = false;
        if (owner.longClickListener != null) {
            // A null owner tag becomes the string "null" through String.valueOf.
            owner.longClickListener.onTagSelected(String.valueOf(owner.getTag()), tag);
            flag = true;
        }
        return flag;
    }
}
