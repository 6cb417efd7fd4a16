/*
 * Opens RegisterOneActivity for a result with request code 1, carrying over the typed phone and
 * the extra_ref extra when they are present.
 */
package com.bramerix.customer.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

class RegisterClickListener implements View.OnClickListener {
    
    final LoginActivity activity;

    RegisterClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(activity, RegisterOneActivity.class);
        String phone = activity.phoneInput.getText().toString().trim();
        // A blank or whitespace-only phone is left out rather than sent empty.
        if (!TextUtils.isEmpty(phone)) {
            i.putExtra("extra_phone", phone);
        }
        // extra_ref is copied only when the login screen was itself started with it.
        if (activity.getIntent().hasExtra("extra_ref")) {
            i.putExtra("extra_ref", activity.getIntent().getStringExtra("extra_ref"));
        }
        activity.startActivityForResult(i, 1);
    }
}
