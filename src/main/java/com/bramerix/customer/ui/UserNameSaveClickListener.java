/*
 * Save handler for the user name. It validates the typed name, then submits it through the
 * activity.
 */
package com.bramerix.customer.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.bramerix.customer.R;
import com.bramerix.customer.pojo.ValidInfo;

import java.util.List;

class UserNameSaveClickListener implements View.OnClickListener {
    final UserNameEditActivity activity;

    UserNameSaveClickListener(UserNameEditActivity userNameEditActivity) {
        this.activity = userNameEditActivity;
    }

    @Override
    public void onClick(View v) {
        String nameText = activity.nameInput.getText().toString();
        // A non-null rule list decides validity, and the first failing rule's message is shown.
        List<ValidInfo> infos = activity.validationRules.getValidInfos("User.nickName");
        if (infos != null) {
            for (ValidInfo info : infos) {
                if (!activity.validationRules.isValid(info, nameText)) {
                    Toast.makeText(activity.getActivityContext(), info.msg, Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            activity.submitName(nameText);
        }else {
            // With no rules, a built-in length check applies: 3 to 12 characters inclusive. For
            // example, "ab" (2) and a 13-character name are rejected, while 12 characters pass.
            if (TextUtils.isEmpty(nameText) || nameText.length() < 3 || nameText.length() > 12) {
                Toast.makeText(activity.getActivityContext(), R.string.toast_username_invalid, Toast.LENGTH_SHORT).show();
                return;
            }
            activity.submitName(nameText);
        }
    }
}
