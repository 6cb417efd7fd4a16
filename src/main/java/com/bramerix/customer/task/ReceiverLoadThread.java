/*
 * Worker thread started by ConversationLoadTask that looks up the other member of one conversation
 * through the customer API. It copies the id, avatar, display name and type into the
 * ImConversation at its index. It calls owner.markCompleted whether or not the lookup succeeded,
 * so the task's count of finished workers can reach its total.
 */
package com.bramerix.customer.task;

import android.text.TextUtils;

import com.bramerix.customer.api.CustomerApi;
import com.bramerix.customer.cache.ImConversation;
import com.bramerix.customer.pojo.User;
import com.bramerix.customer.pojo.wrapper.ObjectWrapper;

class ReceiverLoadThread extends Thread {

    final ConversationLoadTask owner;
    private String userId;
    private int index;

    ReceiverLoadThread(ConversationLoadTask owner, String userId, int index) {
        super();
        this.owner = owner;
        this.userId = userId;
        this.index = index;
    }

    @Override
    public void run() {
        super.run();
        CustomerApi api = new CustomerApi();
        ObjectWrapper<User> ret = api.getUserById(userId, false);
        if (ret != null && ret.success == 1) {
            User user = ret.obj;
            if (user != null) {
                ImConversation conversation = owner.conversations.get(index);
                conversation.receiverId = user.id;
                conversation.reveiverAvatar = user.headUrl;
                // The nickname is preferred, and an empty one falls back to the real name.
                conversation.reveiverName = TextUtils.isEmpty(user.nickName) ? user.name : user.nickName;
                conversation.receiverType = user.type;
            }
        }
        owner.markCompleted();
    }
}
