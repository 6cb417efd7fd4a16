/*
 * Click listener that forwards any click on its view to AddressEditorActivity.openAddressSelector,
 * ignoring which view was clicked.
 */
package com.bramerix.customer.ui;

import android.view.View;

class AddressEditorClickListener implements View.OnClickListener {
    
    final AddressEditorActivity activity;

    AddressEditorClickListener(AddressEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openAddressSelector();
    }
}
