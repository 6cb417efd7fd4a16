package com.bramerix.customer.ui.demand;

import com.bramerix.customer.pojo.Tag;
import com.bramerix.customer.views.TagSelectCallback;

/**
 * A long press on a tag asks for confirmation first. Only the delete button starts TagDeleteTask.
 */
class TagLongClickListener implements TagSelectCallback {

    final TagChooserFragment owner;

    TagLongClickListener(TagChooserFragment tagChooserFragment) {
        this.owner = tagChooserFragment;
    }

    @Override
    public void onTagSelected(String fragmentName, Tag tag) {
        showDeleteConfirm(fragmentName, tag);
    }

    private void showDeleteConfirm(String fragmentName, Tag tag) {
        android.support.v7.a.p builder = new android.support.v7.a.p(owner.getActivity());
        builder.a("系统提示").b("确定删除“" + tag.name + "”吗？").a("删除", new ConfirmDeleteListener(this, fragmentName, tag)).b("取消", new CancelClickListener(this));
        android.support.v7.a.o dialog = builder.b();
        dialog.show();
    }

}
