/*
 * Holds the user given at construction and passes that same user to openUserNeeds on every click.
 */
package com.bramerix.customer.ui;

import android.view.View;

import com.bramerix.customer.pojo.User;

/**
 * Opens the list of the seller's purchase demands.
 */
class SellerDemandsClickListener implements View.OnClickListener {
    final SellerInfoActivity activity;
    final User user;

    SellerDemandsClickListener(SellerInfoActivity activity, User user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        activity.openUserNeeds(user);
    }
}
