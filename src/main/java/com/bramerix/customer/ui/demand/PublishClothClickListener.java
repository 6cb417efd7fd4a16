/*
 * Opens FindGoodsActivity for a result with request code 2, which
 * DemandListFragment2.onActivityResult watches to switch to the user's own demand tab on success.
 */
package com.bramerix.customer.ui.demand;

import android.content.Intent;
import android.view.View;

import com.bramerix.customer.ui.FindGoodsActivity;

class PublishClothClickListener implements View.OnClickListener {
    final DemandListFragment2 fragment;

    PublishClothClickListener(DemandListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), FindGoodsActivity.class);
        fragment.startActivityForResult(intent, 2);
    }
}
