/*
 * Throttled handler for the chat button on the cloth detail page. A logged-out user is sent to the
 * login screen. Otherwise, once both the cloth detail and its user are loaded, it asks the IM
 * helper for a conversation with that user, and ChatConversationCreatedCallback opens the chat.
 */
package com.bramerix.customer.ui;

import android.content.Intent;
import android.view.View;

import com.bramerix.customer.im.AVIMConvesationHelper;
import com.bramerix.customer.utils.ThrottledClickListener;
import com.bramerix.customer.utils.ToastUtils;

class ClothDetailChatClickListener extends ThrottledClickListener {

    final ClothDetailActivity activity;

    ClothDetailChatClickListener(ClothDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onSingleClick(View v) {

        if (activity.preferenceStore.isLogin()) {

            if (activity.clothDetail != null && activity.currentUser != null) {

                AVIMConvesationHelper.checkThereIsAnExistConversationWith(activity.currentUser.id, new ChatConversationCreatedCallback(this));

            } else {
                // This runs while the detail or its user is still null; a toast asks the user to
                // try again later.
                ToastUtils.show("私聊对象为空，稍后再试");
            }

        } else {

            Intent intent = new Intent(activity.getActivityContext(), LoginActivity.class);
            activity.startActivity(intent);

        }

    }

}
