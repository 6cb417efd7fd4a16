/*
 * Save handler for a single-field editor. It optionally validates the typed value, then returns it
 * to the caller and closes the screen.
 */
package com.bramerix.customer.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.bramerix.customer.pojo.ValidInfo;
import com.bramerix.customer.utils.ToastUtils;

import java.util.List;

class SingleFieldSaveListener implements View.OnClickListener {
    final SingleFieldEditorActivity activity;
    final Intent intent;

    SingleFieldSaveListener(SingleFieldEditorActivity singleFieldEditorActivity, Intent intent) {
        this.activity = singleFieldEditorActivity;
        this.intent = intent;
    }

    @Override
    public void onClick(View v) {
        String value = activity.inputField.getText().toString();
        // Validation runs only when the launching intent carries "extra_valid". Its string value
        // is used as the key for the rule lookup.
        if (intent.hasExtra("extra_valid")) {
            List<ValidInfo> infos = activity.validationRules.getValidInfos(
                    intent.getStringExtra("extra_valid"));
            if (infos != null) {
                for (ValidInfo info : infos) {
                    // The first failing rule shows its message and stops the save, so the screen
                    // stays open.
                    if (!activity.validationRules.isValid(info, value)) {
                        ToastUtils.show(info.msg);
                        return;
                    }
                }
            }
        }
        Intent result = new Intent();
        // The raw untrimmed text goes back under "extra_result" with RESULT_OK.
        result.putExtra("extra_result", value);
        activity.setResult(Activity.RESULT_OK, result);
        activity.finish();
    }
}
