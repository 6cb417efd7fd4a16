/*
 * Starts a TagDeleteTask when the delete confirmation is accepted, handing it the chooser fragment
 * reached through the long-click listener.
 */
package com.bramerix.customer.ui.demand;

import android.content.DialogInterface;

import com.bramerix.customer.pojo.Tag;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {

    final TagLongClickListener owner;
    final String tagKey;
    final Tag tag;


    ConfirmDeleteListener(TagLongClickListener tagLongClickListener, String tagKey, Tag tag) {
        this.owner = tagLongClickListener;
        this.tagKey = tagKey;
        this.tag = tag;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // tagKey lets TagDeleteTask find the group view that loses the tag.
        new TagDeleteTask(owner.owner, tagKey, tag).execute();
    }

}
