/*
 * Finds or starts a one-to-one conversation between the signed-in IM client and the given user,
 * and reports the result through the caller's creation callback in every case. It builds the
 * member list, then queries the server in the background for a conversation with those members. If
 * the query fails, the callback gets the error. If the query returns any match, the callback gets
 * the first one. Otherwise a new conversation is created with the same members.
 */
package com.bramerix.customer.im;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMConversationQuery;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationQueryCallback;
import com.bramerix.customer.App;
import com.bramerix.customer.pojo.ConversationType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AVIMConvesationHelper {

    public static void checkThereIsAnExistConversationWith(String userId, final AVIMConversationCreatedCallback callback) {
        final AVIMClient client = App.getInstance().getIMClient();

        ConversationType conversationType = ConversationType.OneToOne;
        final List<String> members = new ArrayList<>();
        members.add(userId);
        // Without this check, passing the client's own id would list it twice. With userId "a" and
        // client id "a", the members stay ["a"].
        if (!members.contains(client.getClientId())) {
            members.add(client.getClientId());
        }

        AVIMConversationQuery conversationQuery = client.getQuery();
        conversationQuery.withMembers(members);
        conversationQuery.findInBackground(new AVIMConversationQueryCallback() {
            @Override
            public void done(List<AVIMConversation> list, AVException e) {
                if (e != null) {
                    callback.done(null, e);
                } else if (list != null && list.size() != 0) {
                    // When several conversations match, only the first one in the returned list is
                    // used.
                    callback.done(list.get(0), null);
                } else {
                    Map<String, Object> attr = new HashMap<>();
                    attr.put("isVisible", 0);
                    attr.put("type", 0);

                    // The caller's own callback is passed on, so it is called the same way whether
                    // the conversation was found or created.
                    client.createConversation(members, attr, callback);
                }
            }
        });
    }
}
