/*
 * Checks the trimmed phone number and, if it passes, asks the activity to send a verification
 * code.
 */
package com.bramerix.customer.ui;

import android.view.View;
import android.widget.Toast;

import com.bramerix.customer.R;
import com.bramerix.customer.pojo.ValidInfo;
import com.bramerix.customer.utils.ValidationUtils;

import java.util.List;

class FindPasswordNextListener implements View.OnClickListener {
    final FindPasswordActivity activity;

    FindPasswordNextListener(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final String phone = activity.phoneEdit.getText().toString().trim();
        // Rules stored under "User.name" are applied to the phone in order, and the first failure
        // shows its message and stops; an empty rule list lets any input through.
        List<ValidInfo> infos = activity.validationRules.getValidInfos("User.name");
        if (infos != null) {
            for (ValidInfo info : infos) {
                if (!activity.validationRules.isValid(info, phone)) {
                    Toast.makeText(activity.getActivityContext(), info.msg, Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            activity.requestCode(phone);
        } else {
            // Without a rule list, the shared phone validator decides instead, and either path
            // ends in the same requestCode call.
            if (!ValidationUtils.isValidPhone(phone)) {
                Toast.makeText(activity, R.string.toast_phone_not_valid, Toast.LENGTH_SHORT).show();
                return;
            }
            activity.requestCode(phone);
        }
    }
}
