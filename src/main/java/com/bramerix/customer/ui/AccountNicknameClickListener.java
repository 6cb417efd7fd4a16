/*
 * Opens the nickname editor on click, seeding it with the user's nickname or, when that is null or
 * empty, the account name, and waits for the edited value under request code 5.
 */
package com.bramerix.customer.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.bramerix.customer.pojo.User;

class AccountNicknameClickListener implements View.OnClickListener {

    final AccountActivity activity;
    final User user;

    AccountNicknameClickListener(AccountActivity activity, User user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent(activity.getActivityContext(), UserNameEditActivity.class);
        intent.putExtra("origin_value", TextUtils.isEmpty(user.nickName) ? user.name : user.nickName);
        activity.startActivityForResult(intent, 5);

    }

}
