/*
 * Click handler that opens AddressEditorActivity pre-filled with the stored user's province, city,
 * area and street parts, and waits under request code 3, which UserInfoFragment.onActivityResult
 * handles by showing the new address and queueing an update.
 */
package com.bramerix.customer.ui.demand;

import android.content.Intent;
import android.view.View;

import com.bramerix.customer.pojo.User;
import com.bramerix.customer.ui.AddressEditorActivity;

class AddressEditClickListener implements View.OnClickListener {
    private final UserInfoFragment owner;

    //   region Constructor

    AddressEditClickListener(UserInfoFragment owner) {
        this.owner = owner;
    }
    //   endregion

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(owner.getActivity(), AddressEditorActivity.class);
        User user = owner.preferenceStore.getUser();
        // With no stored user the editor opens with no extras at all.
        if (null != user) {
            intent.putExtra("province", user.myProvince);
            intent.putExtra("city", user.myCity);
            intent.putExtra("area", user.myArea);
            intent.putExtra("address_addr", user.myAddr);
        }
        owner.startActivityForResult(intent, 3);
    }

}
