/*
 * Runs a new ClearCacheTask on each tap of the clear-cache button, passing the fragment and its
 * activity as the dialog context.
 */
package com.bramerix.customer.ui.demand;

import android.view.View;

class ClearCacheClickListener implements View.OnClickListener {

    final SystemSettingFragment owner;


    ClearCacheClickListener(SystemSettingFragment systemSettingFragment) {
        this.owner = systemSettingFragment;
    }

    @Override
    public void onClick(View v) {
        new ClearCacheTask(owner, owner.getActivity()).execute();
    }
}
