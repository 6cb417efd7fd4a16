/*
 * Click handler for the demand entry: a logged-in user opens DemandListActivity, and anyone else
 * goes to LoginActivity under request code 18.
 */
package com.bramerix.customer.ui.demand;

import android.content.Intent;
import android.view.View;

import com.bramerix.customer.ui.DemandListActivity;
import com.bramerix.customer.ui.LoginActivity;

class MyDemandClickListener implements View.OnClickListener {
    private final UserCenterFragment owner;

    //   region Constructor

    MyDemandClickListener(UserCenterFragment owner) {
        this.owner = owner;
    }
    //   endregion

    @Override
    public void onClick(View view) {
        if (owner.preferenceStore.isLogin()) {
            Intent intent = new Intent(owner.getActivity(), DemandListActivity.class);
            // extra_type is set to 1 for DemandListActivity to read; it is the only extra this
            // listener passes.
            intent.putExtra("extra_type", 1);
            owner.startActivity(intent);
        }
        else {
            Intent intent = new Intent(owner.getActivity(), LoginActivity.class);
            owner.startActivityForResult(intent, 18);
        }
    }

}
