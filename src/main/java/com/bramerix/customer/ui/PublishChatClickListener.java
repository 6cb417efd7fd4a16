/*
 * Starts a chat with a demand's store user. A logged-out user, or a missing storeUser, is sent to
 * the login screen instead.
 */
package com.bramerix.customer.ui;

import android.content.Intent;
import android.view.View;

import com.bramerix.customer.im.AVIMConvesationHelper;
import com.bramerix.customer.pojo.RequestCloth;
import com.bramerix.customer.utils.ThrottledClickListener;

class PublishChatClickListener extends ThrottledClickListener {
    final DemandDetailActivity activity;
    final RequestCloth cloth;

    PublishChatClickListener(DemandDetailActivity activity, RequestCloth cloth) {
        this.activity = activity;
        this.cloth = cloth;
    }

    @Override
    protected void onSingleClick(View v) {
        if (activity.preferenceStore.isLoggedIn() && activity.storeUser != null) {
            // The helper reports back to ConversationCreatedCallback, which reads this listener's
            // activity and cloth to open the chat.
            AVIMConvesationHelper.checkThereIsAnExistConversationWith(activity.storeUser.id,
                    new ConversationCreatedCallback(this));
        } else {
            Intent intent = new Intent(activity.getActivityContext(), LoginActivity.class);
            activity.startActivity(intent);
        }
    }
}
