/*
 * Click handler that opens AboutActivity from UserCenterFragment, using the fragment's activity as
 * the Intent context and the fragment itself to start it, with no result expected.
 */
package com.bramerix.customer.ui.demand;

import android.content.Intent;
import android.view.View;

import com.bramerix.customer.ui.AboutActivity;

class AboutClickListener implements View.OnClickListener {
    private final UserCenterFragment owner;

    //   region Constructor

    AboutClickListener(UserCenterFragment owner) {
        this.owner = owner;
    }
    //   endregion

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(owner.getActivity(), AboutActivity.class);
        owner.startActivity(intent);
    }

}
