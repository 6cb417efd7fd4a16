/*
 * Turns a long click on a tag into a delete confirmation dialog; confirming starts TagDeleteTask
 * through ConfirmDeleteListener, while cancelling does nothing.
 */
package com.bramerix.customer.ui.demand;

import com.bramerix.customer.pojo.Tag;
import com.bramerix.customer.views.TagSelectCallback;

class TagLongClickListener implements TagSelectCallback {

    final TagChooserFragment owner;

    TagLongClickListener(TagChooserFragment tagChooserFragment) {
        this.owner = tagChooserFragment;
    }

    @Override
    public void onTagSelected(String fragmentName, Tag tag) {
        // fragmentName is the group key that TagDeleteTask later passes to findTagView to remove
        // the tag from the right view.
        showDeleteConfirm(fragmentName, tag);
    }

    private void showDeleteConfirm(String fragmentName, Tag tag) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(owner.getActivity());
        builder.setTitle("系统提示").setMessage("确定删除“" + tag.name + "”吗？").setPositiveButton("删除", new ConfirmDeleteListener(this, fragmentName, tag)).setNegativeButton("取消", new CancelClickListener(this));
        android.support.v7.app.AlertDialog dialog = builder.create();
        dialog.show();
    }

}
