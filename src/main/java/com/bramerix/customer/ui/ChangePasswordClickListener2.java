/*
 * Checks the password change form in three stages before calling the activity's changePassword.
 * The old password must pass isPasswordCorrect, the new one must pass the rules, and the repeat
 * must equal it. Each failure shows one toast and stops.
 */
package com.bramerix.customer.ui;

import android.view.View;
import android.widget.Toast;

import com.bramerix.customer.R;
import com.bramerix.customer.pojo.ValidInfo;

import java.util.List;

class ChangePasswordClickListener2 implements View.OnClickListener {
    final ModifyPasswordActivity activity;

    ChangePasswordClickListener2(ModifyPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String oldPassword = activity.oldPasswordInput.getText().toString();
        String password = activity.passwordInput.getText().toString();
        String rePassword = activity.rePasswordInput.getText().toString();
        if (activity.isPasswordCorrect(oldPassword)) {
            //如果后台是组装好的字段所对应的检验规则，可以提交至校验方法中校验
            List<ValidInfo> validInfos = activity.validationRules.getValidInfos("User.pwd");
            // Server-supplied rules for "User.pwd" take priority, and the first rule whose isValid
            // check fails supplies its own msg as the toast. The local length check applies only
            // when there is no rule list.
            if (validInfos != null) {
                for (ValidInfo valid : validInfos) {
                    if (!activity.validationRules.isValid(valid, password)) {
                        Toast.makeText(activity.getActivityContext(), valid.msg, Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            } else {
                // Accepts 6 to 20 characters inclusive, so a 5-character password is rejected and
                // a 6-character one passes. The input is not trimmed, so spaces count toward the
                // length.
                if (password.length() < 6 || password.length() > 20) {
                    Toast.makeText(activity.getActivityContext(), R.string.toast_password_invalid, Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            if (!password.equals(rePassword)) {
                Toast.makeText(activity.getActivityContext(), R.string.toast_password_not_match, Toast.LENGTH_SHORT).show();
            } else {
                activity.changePassword(oldPassword, password);
            }
        } else {
            Toast.makeText(activity.getActivityContext(), "原密码不正确", Toast.LENGTH_SHORT).show();
        }
    }
}
