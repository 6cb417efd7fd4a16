/*
 * Opens the shop home for a tapped shop in the collection list, or an error screen when the shop's
 * status is negative.
 */
package com.bramerix.customer.ui.demand;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bramerix.customer.pojo.User;
import com.bramerix.customer.ui.ShopHomeActivity;
import com.bramerix.customer.ui.common.ErrorActivity;

class ShopItemClickListener implements AdapterView.OnItemClickListener {
    final ShopCollectionFragment fragment;

    ShopItemClickListener(ShopCollectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the item from the list's own adapter; a null item leads to no action.
        User user = (User) parent.getAdapter().getItem(position);
        if (user != null) {
            // The status is turned into an int before the test; any value below zero, e.g. -1,
            // goes to ErrorActivity with error_type 0.
            int status = Integer.valueOf(user.status).intValue();
            if (status < 0) {
                Intent intent = new Intent(fragment.getActivity(), ErrorActivity.class);
                intent.putExtra("error_type", 0);
                fragment.startActivity(intent);
            } else {
                Intent intent = new Intent(fragment.getActivity(), ShopHomeActivity.class);
                // The whole User goes in as extra_data, so it must be a type Intent.putExtra
                // accepts.
                intent.putExtra("extra_data", user);
                fragment.startActivity(intent);
            }
        }
    }
}
