/*
 * Click handler that opens the shared SingleFieldEditorActivity for the company field, seeded with
 * the stored user's current company, and waits under request code 5;
 * UserInfoFragment.onActivityResult reads the edited text back from the extra_result extra.
 */
package com.bramerix.customer.ui.demand;

import android.content.Intent;
import android.view.View;

import com.bramerix.customer.pojo.User;
import com.bramerix.customer.ui.SingleFieldEditorActivity;

class CompanyEditClickListener implements View.OnClickListener {
    private final UserInfoFragment owner;

    //   region Constructor

    CompanyEditClickListener(UserInfoFragment owner) {
        this.owner = owner;
    }
    //   endregion

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(owner.getActivity(), SingleFieldEditorActivity.class);
        intent.putExtra("extra_title", "公司");
        User user = owner.preferenceStore.getUser();
        // Without a stored user no initial value is passed to the editor.
        if (null != user) {
            intent.putExtra("extra_data", user.myCompany);
        }
        intent.putExtra("extra_valid", "User.myCompany");
        owner.startActivityForResult(intent, 5);
    }

}
