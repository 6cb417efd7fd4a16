/*
 * Click handler that opens AccountActivity from UserInfoFragment; the fragment's activity supplies
 * the Intent context and the fragment starts the activity without asking for a result.
 */
package com.bramerix.customer.ui.demand;

import android.content.Intent;
import android.view.View;

import com.bramerix.customer.ui.AccountActivity;

class AccountClickListener implements View.OnClickListener {
    private final UserInfoFragment owner;

    //   region Constructor

    AccountClickListener(UserInfoFragment owner) {
        this.owner = owner;
    }
    //   endregion

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.getActivity(), AccountActivity.class);
        owner.startActivity(intent);
    }

}
