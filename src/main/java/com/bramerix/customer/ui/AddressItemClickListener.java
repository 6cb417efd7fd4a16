/*
 * Item click handler of the delivery address list. It looks up the clicked DeliveryAddress through
 * the list's adapter, highlights that row in the activity's address adapter, and ends the screen
 * with RESULT_OK and the address as an extra.
 */
package com.bramerix.customer.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bramerix.customer.pojo.DeliveryAddress;

/**
 * Picking an address marks it and returns it to the caller as "new_address".
 */
class AddressItemClickListener implements AdapterView.OnItemClickListener {
    final DeliveryAddressActivity activity;

    AddressItemClickListener(DeliveryAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read by position from the clicked list's own adapter. A null item selects
        // nothing and leaves the screen open.
        DeliveryAddress address = (DeliveryAddress) parent.getAdapter().getItem(position);
        if (address != null) {
            activity.addressAdapter.setSelectedPosition(position);
            Intent intent = new Intent();
            // Putting the address in as an extra requires DeliveryAddress to be Parcelable or
            // Serializable.
            intent.putExtra("new_address", address);
            activity.setResult(DeliveryAddressActivity.RESULT_OK, intent);
            activity.finish();
        }
    }
}
