package com.bramerix.customer.ui;

import android.view.View;
import android.widget.Toast;

import com.bramerix.customer.R;
import com.bramerix.customer.utils.ValidationUtils;

/**
 * Trims the phone number and requests the check only when ValidationUtils.isValidPhone accepts it;
 * otherwise it shows a toast.
 */
class FindPasswordPhoneClickListener implements View.OnClickListener {

    final FindPasswordActivity activity;

    FindPasswordPhoneClickListener(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String phone = activity.phoneEdit.getText().toString().trim();

        if (!ValidationUtils.isValidPhone(phone)) {
            Toast.makeText(activity, R.string.toast_phone_not_valid, Toast.LENGTH_SHORT).show();
        } else {
            activity.checkRegistered(phone);
        }
    }
}
