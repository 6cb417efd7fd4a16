/*
 * Routes a click on the home demand entry by login state: a logged-in user goes straight to the
 * demand list, and anyone else goes to the login screen first.
 */
package com.bramerix.customer.ui.demand;

import android.content.Intent;
import android.view.View;

import com.bramerix.customer.ui.DemandListActivity;
import com.bramerix.customer.ui.LoginActivity;

class HomeDemandClickListener implements View.OnClickListener {
    final HomeFragment owner;

    HomeDemandClickListener(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.preferenceStore.isLoggedIn()) {
            Intent intent = new Intent(owner.getActivity(), DemandListActivity.class);
            intent.putExtra("extra_type", 1);
            owner.startActivity(intent);
        } else {
            Intent intent = new Intent(owner.getActivity(), LoginActivity.class);
            // When HomeFragment sits inside HomeFragment2, that parent forwards results to it, so
            // the login result with code 222 reaches HomeFragment's own onActivityResult.
            owner.startActivityForResult(intent, 222);
        }
    }
}
