/*
 * Confirms a tag selection. The selected tags are joined into an id string and checked against the
 * Buy.tags validation rules. If they pass, the tags go back to the caller with RESULT_OK and the
 * activity finishes.
 */
package com.bramerix.customer.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.bramerix.customer.pojo.Tag;
import com.bramerix.customer.pojo.ValidInfo;
import com.bramerix.customer.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

class ConfirmTagsClickListener implements View.OnClickListener {

    final DemandTagSelectActivity activity;

    ConfirmTagsClickListener(DemandTagSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ArrayList<Tag> tags = activity.tagFragment.getSelectedTags();
        String tagIds = activity.buildTagIds(tags);

        boolean validate = true;
        // An empty id string skips validation, so an empty selection is accepted and returned; a
        // null rule list is accepted too.
        if (!TextUtils.isEmpty(tagIds)) {
            List<ValidInfo> validList = activity.validationRules.getValidInfos("Buy.tags");
            if (validList != null) {
                for (ValidInfo valid : validList) {
                    // Rules are checked in order. The first failing rule's message is shown and
                    // validate stays false, so the activity stays open.
                    validate = activity.validationRules.isValid(valid, tagIds);
                    if (!validate) {
                        ToastUtils.show(valid.msg);
                        break;
                    }
                }
            }
        }

        if (validate) {
            Intent result = new Intent();
            result.putParcelableArrayListExtra("extra_result", tags);
            activity.setResult(Activity.RESULT_OK, result);
            activity.finish();
        }

    }
}
