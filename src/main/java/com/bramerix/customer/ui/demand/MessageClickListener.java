/*
 * Click handler for the message area: a logged-in user goes to ConversationActivity, and anyone
 * else goes to LoginActivity under request code 18.
 */
package com.bramerix.customer.ui.demand;

import android.content.Intent;
import android.view.View;

import com.bramerix.customer.ui.ConversationActivity;
import com.bramerix.customer.ui.LoginActivity;

class MessageClickListener implements View.OnClickListener {
    private final UserCenterFragment owner;

    //   region Constructor

    MessageClickListener(UserCenterFragment owner) {
        this.owner = owner;
    }
    //   endregion

    @Override
    public void onClick(View view) {
        // Login state is read from the fragment's preference store at click time, so a login
        // completed later takes effect on the next tap.
        if (owner.preferenceStore.isLogin()) {
            Intent intent = new Intent(owner.getActivity(), ConversationActivity.class);
            owner.startActivity(intent);
        }
        else {
            Intent intent = new Intent(owner.getActivity(), LoginActivity.class);
            owner.startActivityForResult(intent, 18);
        }
    }

}
