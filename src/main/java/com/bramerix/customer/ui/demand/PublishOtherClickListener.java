/*
 * Opens FindOthersActivity for a result with request code 2, the same code
 * DemandListFragment2.onActivityResult uses to switch to the user's demand tab on success.
 */
package com.bramerix.customer.ui.demand;

import android.content.Intent;
import android.view.View;

import com.bramerix.customer.ui.FindOthersActivity;

class PublishOtherClickListener implements View.OnClickListener {
    final DemandListFragment2 fragment;

    PublishOtherClickListener(DemandListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), FindOthersActivity.class);
        fragment.startActivityForResult(intent, 2);
    }
}
