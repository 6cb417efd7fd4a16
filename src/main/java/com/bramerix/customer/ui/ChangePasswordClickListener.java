/*
 * Opens the password change screen from the account screen and asks for a result back.
 */
package com.bramerix.customer.ui;

import android.content.Intent;
import android.view.View;

class ChangePasswordClickListener implements View.OnClickListener {
    final AccountActivity activity;

    ChangePasswordClickListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.getActivityContext(), ModifyPasswordActivity.class);
        // The result comes back to AccountActivity tagged with request code 4.
        activity.startActivityForResult(intent, 4);
    }
}
