/*
 * Turns chat conversations into ImConversation entries for the current user, then fills each entry
 * in with two worker threads: one loads the other member's profile and one loads the latest
 * message. The workers write into the shared conversations list by index, and each one calls
 * markCompleted. When the count reaches twice the list size, the filled list is posted on the
 * EventBus as a DemandCacheListResponse with code 1. doInBackground itself returns null before the
 * workers finish.
 */
package com.bramerix.customer.task;

import android.os.AsyncTask;

import com.avos.avoscloud.im.v2.AVIMConversation;
import com.bramerix.customer.cache.ImConversation;
import com.bramerix.customer.model.DemandCacheListResponse;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

public class ConversationLoadTask extends AsyncTask<List<AVIMConversation>, Void, List<ImConversation>> {

    /**
     * Filled only in buildConversations before any worker starts. The workers update elements in
     * place by index and never add or remove any, so their indices stay valid.
     */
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
        List<AVIMConversation> avimConversations = lists[0];
        for (int i = 0; i < avimConversations.size(); i++) {
            AVIMConversation item = avimConversations.get(i);
            List<String> members = item.getMembers();
            // Skips conversations whose member list is null or has fewer than two members, and any
            // conversation that contains the fixed member id in this check.
            if (members == null || members.size() < 2 || members.contains("nnnnnnnn-nnnn-nnnn-nnnn-nnnnnnnnnnnn")) continue;
            String receiverId;
            // If the current user is the first member, the receiver is the second; otherwise the
            // first member is taken. For example, [u, a, b] gives a, and [a, u] gives a.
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
        // With no usable conversations no worker starts, markCompleted is never called, and
        // nothing is posted.
        for (int i = 0; i < conversations.size(); i++) {
            ImConversation conversation = conversations.get(i);
            new ReceiverLoadThread(this, conversation.receiverId, i).start();
            new LastMessageThread(this, conversation.conversationId, i).start();
        }
        return null;
    }

    /** Counts one finished worker thread; after the last one the loaded conversations are posted. */
    synchronized void markCompleted() {
        // Synchronized so that workers finishing at the same time do not lose increments. The post
        // runs on whichever worker thread finishes last.
        completed++;
        if (completed == conversations.size() * 2) {
            DemandCacheListResponse cacheResponse = new DemandCacheListResponse();
            cacheResponse.code = 1;
            cacheResponse.demands = conversations;
            EventBus.getDefault().post(cacheResponse);
        }
    }
}
