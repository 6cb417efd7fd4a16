/*
 * Click handler for the collected-shops entry: a logged-in user opens MyCollectedShopActivity, and
 * anyone else goes to LoginActivity under request code 18.
 */
package com.bramerix.customer.ui.demand;

import android.content.Intent;
import android.view.View;

import com.bramerix.customer.ui.LoginActivity;
import com.bramerix.customer.ui.MyCollectedShopActivity;

class MyCollectedShopClickListener implements View.OnClickListener {
    private final UserCenterFragment owner;

    //   region Constructor

    MyCollectedShopClickListener(UserCenterFragment owner) {
        this.owner = owner;
    }
    //   endregion

    @Override
    public void onClick(View view) {
        // When this check fails, the shop list is not opened for this tap; LoginActivity starts
        // instead.
        if (owner.preferenceStore.isLogin()) {
            Intent intent = new Intent(owner.getActivity(), MyCollectedShopActivity.class);
            owner.startActivity(intent);
        }
        else {
            Intent intent = new Intent(owner.getActivity(), LoginActivity.class);
            owner.startActivityForResult(intent, 18);
        }
    }

}
