/*
 * Click handler that opens the shared SingleFieldEditorActivity for the job field, seeded with the
 * stored user's current job, and waits under request code 4; UserInfoFragment.onActivityResult
 * reads the edited text back from extra_result.
 */
package com.bramerix.customer.ui.demand;

import android.content.Intent;
import android.view.View;

import com.bramerix.customer.pojo.User;
import com.bramerix.customer.ui.SingleFieldEditorActivity;

class JobEditClickListener implements View.OnClickListener {
    private final UserInfoFragment owner;

    //   region Constructor

    JobEditClickListener(UserInfoFragment owner) {
        this.owner = owner;
    }
    //   endregion

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(owner.getActivity(), SingleFieldEditorActivity.class);
        intent.putExtra("extra_title", "职业");
        User user = owner.preferenceStore.getUser();
        // Without a stored user no initial value is passed to the editor.
        if (null != user) {
            intent.putExtra("extra_data", user.job);
        }
        intent.putExtra("extra_valid", "User.job");
        owner.startActivityForResult(intent, 4);
    }

}
