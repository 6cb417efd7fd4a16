/*
 * Validates the entered name against the User.name rules, then passes it to
 * RegisterOneActivity.checkPhone. Repeated clicks are filtered by ThrottledClickListener.
 */
package com.bramerix.customer.ui;

import android.view.View;
import android.widget.Toast;

import com.bramerix.customer.pojo.ValidInfo;
import com.bramerix.customer.utils.ThrottledClickListener;

import java.util.List;

class RegisterNameCheckClickListener extends ThrottledClickListener {
    final RegisterOneActivity activity;

    RegisterNameCheckClickListener(RegisterOneActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onSingleClick(View v) {
        // Submit is disabled first. Here it is re-enabled only when a rule fails; on success,
        // checkPhone's path has to restore it.
        activity.submitButton.setEnabled(false);
        // The name is read from phoneInput.
        String name = activity.phoneInput.getText().toString();

        List<ValidInfo> infoList = activity.validationRules.getValidInfos("User.name");
        // With no rules defined, every name goes straight to checkPhone.
        if (infoList != null) {
            for (ValidInfo info : infoList) {
                // Validation stops at the first failing rule, so only that rule's message is
                // shown.
                if (!activity.validationRules.isValid(info, name)) {
                    Toast.makeText(activity.getActivityContext(), info.msg, Toast.LENGTH_SHORT).show();
                    activity.submitButton.setEnabled(true);
                    return;
                }
            }
        }

        activity.checkPhone(name);
    }
}
