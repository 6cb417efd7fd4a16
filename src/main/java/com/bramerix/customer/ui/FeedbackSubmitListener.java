/*
 * Validates the feedback form before sending it. Content is checked first, then email, and
 * submitFeedback runs only if both pass. Each field is checked against the server-provided rules
 * under its key when these exist, stopping at the first failing rule and toasting its message.
 * Without rules, a local check is used instead.
 */
package com.bramerix.customer.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.bramerix.customer.R;
import com.bramerix.customer.pojo.ValidInfo;
import com.bramerix.customer.utils.ValidationUtils;

import java.util.Iterator;
import java.util.List;

class FeedbackSubmitListener implements View.OnClickListener {

    final FeedbackActivity activity;

    FeedbackSubmitListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        String content = activity.contentField.getText().toString();
        String email = activity.emailField.getText().toString();

        boolean validate = true;
        // getValidInfos returning null, not an empty list, selects the local fallback. An empty
        // list runs no checks, so the field passes.
        List<ValidInfo> contentValidList = activity.validationRules.getValidInfos("Feedback.content");
        if (contentValidList != null) {
            ValidInfo valid;
            for (Iterator<ValidInfo> it = contentValidList.iterator(); it.hasNext();) {
                valid = it.next();
                validate = activity.validationRules.isValid(valid, content);
                if (!validate) {
                    Toast.makeText(activity.getActivityContext(), valid.msg, Toast.LENGTH_SHORT).show();
                    break;
                }
            }
        } else {
            // The local fallback only requires non-empty content; if it fails, the method returns
            // at once after the fixed toast.
            if (TextUtils.isEmpty(content)) {
                Toast.makeText(activity.getActivityContext(), R.string.toast_feedback_content, Toast.LENGTH_SHORT)
                        .show();
                return;
            }
        }

        // A failed content rule leaves validate false, so the email is never checked and only one
        // toast appears.
        if (validate) {
            List<ValidInfo> contactValidList = activity.validationRules.getValidInfos("Feedback.email");
            if (contactValidList != null) {
                ValidInfo valid;
                for (Iterator<ValidInfo> it = contactValidList.iterator(); it.hasNext();) {
                    valid = it.next();
                    validate = activity.validationRules.isValid(valid, email);
                    if (!validate) {
                        Toast.makeText(activity.getActivityContext(), valid.msg, Toast.LENGTH_SHORT).show();
                        break;
                    }
                }
            } else {
                // Fallback email check: input that is empty or rejected by ValidationUtils.isEmail
                // fails.
                if (TextUtils.isEmpty(email) || !ValidationUtils.isEmail(email)) {
                    Toast.makeText(activity.getActivityContext(), R.string.toast_email_correct, Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
            }

            // Reached with validate true only when both fields passed their rules or their
            // fallbacks.
            if (validate) {
                activity.submitFeedback(content, email);
            }
        }

    }
}
