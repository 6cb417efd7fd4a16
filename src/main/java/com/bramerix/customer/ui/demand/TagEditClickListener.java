/*
 * Opens the tag editor for one group when the user is logged in, with request code 3, which
 * TagChooserFragment.onActivityResult handles. Otherwise it shows a toast and opens the login
 * screen with request code 4.
 */
package com.bramerix.customer.ui.demand;

import android.content.Intent;
import android.view.View;

import com.bramerix.customer.pojo.Tag;
import com.bramerix.customer.ui.DemandTagEditor;
import com.bramerix.customer.ui.LoginActivity;
import com.bramerix.customer.utils.ToastUtils;

class TagEditClickListener implements View.OnClickListener {

    private Tag tag;
    final TagChooserFragment owner;

    TagEditClickListener(TagChooserFragment fragment, Tag tag) {
        this.owner = fragment;
        this.tag = tag;
    }

    @Override
    public void onClick(View v) {
        if (owner.preferenceStore.isLogin()) {
            Intent intent = new Intent(owner.getActivity(), DemandTagEditor.class);
            intent.putExtra("extra_valid_option", "Buy.tags");
            // onActivityResult reads extra_type from the result data to pick the group view, so it
            // expects this group id.
            intent.putExtra("extra_type", tag.id);
            intent.putExtra("extra_title", "添加" + tag.name);
            intent.putExtra("extra_date_type", owner.getDateType());
            owner.startActivityForResult(intent, 3);
        } else {
            ToastUtils.show("请您登录后再继续操作");
            Intent intent = new Intent(owner.getActivity(), LoginActivity.class);
            owner.startActivityForResult(intent, 4);
        }
    }
}
