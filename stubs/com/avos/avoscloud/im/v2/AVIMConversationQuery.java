/*
 * Stand-in for the AVOS/LeanCloud IM SDK (not served by any registry), in-process:
 * finds conversations of the in-process service by members and attribute values; like the SDK
 * it returns the 10 most recently active ones unless told otherwise.
 */
package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.im.v2.callback.AVIMConversationQueryCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class AVIMConversationQuery {

    private final AVIMClient client;
    private final List<String> containedMembers = new ArrayList<String>();
    private int membersSize = -1;
    private final Map<String, Object> equalTo = new HashMap<String, Object>();
    /**
     * Here the limit stays fixed at 10, with no way to change it. The SDK's conversation query
     * lets the caller set its limit.
     */
    private final int limit = 10;

    AVIMConversationQuery(AVIMClient client) {
        this.client = client;
    }

    /** Conversations whose members are exactly these. */
    public AVIMConversationQuery withMembers(List<String> peerIds) {
        HashSet<String> members = new HashSet<String>(peerIds);
        containedMembers.addAll(members);
        membersSize = members.size();
        return this;
    }

    /** Conversations that have all these members. */
    public AVIMConversationQuery containsMembers(List<String> peerIds) {
        containedMembers.addAll(peerIds);
        return this;
    }

    /** Conversations whose attribute key (with or without the "attr." prefix) equals value. */
    public AVIMConversationQuery whereEqualTo(String key, Object value) {
        equalTo.put(key.startsWith("attr.") ? key.substring(5) : key, value);
        return this;
    }

    public void findInBackground(final AVIMConversationQueryCallback callback) {
        AVException error = null;
        final List<AVIMConversation> found = new ArrayList<AVIMConversation>();
        synchronized (AVIMInProcessService.LOCK) {
            if (!client.open) {
                error = AVIMClient.connectionLost();
            } else {
                List<AVIMInProcessService.ConversationRecord> records = new ArrayList<AVIMInProcessService.ConversationRecord>();
                for (AVIMInProcessService.ConversationRecord record : AVIMInProcessService.conversations()) {
                    if (matches(record)) {
                        records.add(record);
                    }
                }
                Collections.sort(records, new Comparator<AVIMInProcessService.ConversationRecord>() {
                    @Override
                    public int compare(AVIMInProcessService.ConversationRecord a, AVIMInProcessService.ConversationRecord b) {
                        return Long.compare(b.updatedAt, a.updatedAt);
                    }
                });
                for (AVIMInProcessService.ConversationRecord record : records.subList(0, Math.min(limit, records.size()))) {
                    found.add(client.getConversation(record.id));
                }
            }
        }
        final AVException e = error;
        AVIMInProcessService.post(new Runnable() {
            @Override
            public void run() {
                callback.done(e == null ? found : null, e);
            }
        });
    }

    private boolean matches(AVIMInProcessService.ConversationRecord record) {
        if (!record.members.containsAll(containedMembers)) {
            return false;
        }
        if (membersSize >= 0 && new HashSet<String>(record.members).size() != membersSize) {
            return false;
        }
        for (Map.Entry<String, Object> condition : equalTo.entrySet()) {
            Object actual = record.attributes.get(condition.getKey());
            Object expected = condition.getValue();
            if (actual instanceof Number && expected instanceof Number) {
                if (((Number) actual).doubleValue() != ((Number) expected).doubleValue()) {
                    return false;
                }
            } else if (actual == null ? expected != null : !actual.equals(expected)) {
                return false;
            }
        }
        return true;
    }
}
