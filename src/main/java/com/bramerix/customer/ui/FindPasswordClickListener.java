/*
 * Opens FindPasswordActivity for a result with request code 2, which is distinct from the code 1
 * used for the register screen.
 */
package com.bramerix.customer.ui;

import android.content.Intent;
import android.view.View;

class FindPasswordClickListener implements View.OnClickListener {
    
    final LoginActivity activity;

    FindPasswordClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(activity, FindPasswordActivity.class);
        activity.startActivityForResult(i, 2);
    }
}
