/*
 * Stand-in for the AVOS/LeanCloud IM SDK (not served by any registry), in-process:
 * not an SDK class. It plays the IM server inside this process: it keeps the conversations
 * (members, attributes, message history) in memory, routes each sent message to the other
 * members' clients (held back for a member whose client is not open until it opens), and runs
 * every callback on the Android main looper, as the SDK does.
 */
package com.avos.avoscloud.im.v2;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class AVIMInProcessService {

    static final Object LOCK = new Object();

    /** A conversation as the server keeps it. */
    static final class ConversationRecord {
        final String id;
        final List<String> members;
        final Map<String, Object> attributes;
        final List<MessageRecord> messages = new ArrayList<MessageRecord>();
        long updatedAt;

        ConversationRecord(String id, List<String> members, Map<String, Object> attributes) {
            this.id = id;
            this.members = members;
            this.attributes = attributes;
            this.updatedAt = System.currentTimeMillis();
        }
    }

    /** A sent message as the server keeps it. */
    static final class MessageRecord {
        final String id;
        final String conversationId;
        final String from;
        final long timestamp;
        final String content;

        MessageRecord(String id, String conversationId, String from, long timestamp, String content) {
            this.id = id;
            this.conversationId = conversationId;
            this.from = from;
            this.timestamp = timestamp;
            this.content = content;
        }
    }

    private static final Map<String, ConversationRecord> conversations = new LinkedHashMap<String, ConversationRecord>();
    private static final Map<String, List<MessageRecord>> pending = new HashMap<String, List<MessageRecord>>();
    private static final Random random = new Random();
    private static Handler mainHandler;

    private AVIMInProcessService() {
    }

    /** Runs the task on the main looper. */
    static void post(Runnable task) {
        synchronized (LOCK) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(task);
    }

    static String newId(int length) {
        String hex = Long.toHexString(System.currentTimeMillis() / 1000L);
        StringBuilder id = new StringBuilder(hex);
        synchronized (random) {
            while (id.length() < length) {
                id.append(Integer.toHexString(random.nextInt(16)));
            }
        }
        return id.substring(0, length);
    }

    /** Called with LOCK held. */
    static ConversationRecord conversation(String conversationId) {
        return conversations.get(conversationId);
    }

    /** Called with LOCK held. */
    static List<ConversationRecord> conversations() {
        return new ArrayList<ConversationRecord>(conversations.values());
    }

    /** Called with LOCK held. */
    static ConversationRecord createConversation(List<String> members, Map<String, Object> attributes) {
        ConversationRecord record = new ConversationRecord(newId(24), members, attributes);
        conversations.put(record.id, record);
        return record;
    }

    /** Stores the message in its conversation and hands it to every other member. Called with LOCK held. */
    static MessageRecord addMessage(ConversationRecord conversation, String from, String content) {
        long timestamp = System.currentTimeMillis();
        if (!conversation.messages.isEmpty()) {
            timestamp = Math.max(timestamp, conversation.messages.get(conversation.messages.size() - 1).timestamp + 1);
        }
        MessageRecord message = new MessageRecord(newId(22), conversation.id, from, timestamp, content);
        conversation.messages.add(message);
        conversation.updatedAt = timestamp;
        for (String member : conversation.members) {
            if (!member.equals(from)) {
                route(member, message);
            }
        }
        return message;
    }

    /** Delivers to the member's open client, or keeps the message until that client opens. Called with LOCK held. */
    static void route(String clientId, final MessageRecord message) {
        final AVIMClient client = AVIMClient.existingInstance(clientId);
        if (client != null && client.open) {
            post(new Runnable() {
                @Override
                public void run() {
                    client.receive(message);
                }
            });
        } else {
            List<MessageRecord> queue = pending.get(clientId);
            if (queue == null) {
                queue = new ArrayList<MessageRecord>();
                pending.put(clientId, queue);
            }
            queue.add(message);
        }
    }

    /** Messages kept for a client while it was not open. Called with LOCK held. */
    static List<MessageRecord> takePending(String clientId) {
        List<MessageRecord> queue = pending.remove(clientId);
        return queue != null ? queue : new ArrayList<MessageRecord>();
    }
}
