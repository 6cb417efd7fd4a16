package com.bramerix.customer.task;

import android.os.AsyncTask;

import com.avos.avoscloud.im.v2.AVIMConversation;
import com.bramerix.customer.cache.ImConversation;

import java.util.ArrayList;
import java.util.List;

public class ConversationLoadTask extends AsyncTask<List<AVIMConversation>, Void, List<ImConversation>> {

    List<ImConversation> conversations = new ArrayList<>();

    // finished worker threads; two per conversation
    int completed = 0;
    private String currentUserId;

    public ConversationLoadTask(String currentUserId) {
        this.currentUserId = currentUserId;
    }

    @Override
    protected List<ImConversation> doInBackground(List<AVIMConversation>... lists) {
        return buildConversations(lists);
    }

    protected List<ImConversation> buildConversations(List<AVIMConversation>... lists) {
        List<AVIMConversation> tmp = lists[0];
        for (int i = 0; i < tmp.size(); i++) {
            AVIMConversation item = tmp.get(i);
            List<String> members = item.getMembers();
            if (members == null || members.size() < 2 || members.contains("nnnnnnnn-nnnn-nnnn-nnnn-nnnnnnnnnnnn")) continue;
            String receiverId;
            if (members.indexOf(currentUserId) == 0) {
                receiverId = members.get(1);
            } else {
                receiverId = members.get(0);
            }
            ImConversation conversation = new ImConversation();
            conversation.conversationId = item.getConversationId();
            conversation.receiverId = receiverId;
            conversation.lastUpdate = System.currentTimeMillis();
            conversations.add(conversation);
        }
        for (int i = 0; i < conversations.size(); i++) {
            ImConversation demand = conversations.get(i);
            new ReceiverLoadThread(this, demand.receiverId, i).start();
            new LastMessageThread(this, demand.conversationId, i).start();
        }
        return null;
    }

}
