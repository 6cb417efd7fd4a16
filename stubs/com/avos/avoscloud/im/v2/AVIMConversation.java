/*
 * Stand-in for the AVOS/LeanCloud IM SDK (not served by any registry), in-process:
 * a client's view of a conversation kept by the in-process service. Attributes set here are
 * pushed by updateInfoInBackground; a sent message is stored in the history and reaches the
 * other members; queryMessages reads the history, oldest first.
 */
package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.callback.AVIMMessagesQueryCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AVIMConversation {

    final AVIMClient client;
    final String conversationId;
    private final Map<String, Object> pendingAttributes = new HashMap<String, Object>();

    AVIMConversation(AVIMClient client, String conversationId) {
        this.client = client;
        this.conversationId = conversationId;
    }

    public String getConversationId() {
        return conversationId;
    }

    public List<String> getMembers() {
        synchronized (AVIMInProcessService.LOCK) {
            AVIMInProcessService.ConversationRecord record = AVIMInProcessService.conversation(conversationId);
            return record != null ? new ArrayList<String>(record.members) : new ArrayList<String>();
        }
    }

    public void setAttribute(String key, Object value) {
        synchronized (AVIMInProcessService.LOCK) {
            pendingAttributes.put(key, value);
        }
    }

    public void updateInfoInBackground(final AVIMConversationCallback callback) {
        final AVException error;
        synchronized (AVIMInProcessService.LOCK) {
            error = check();
            if (error == null) {
                AVIMInProcessService.ConversationRecord record = AVIMInProcessService.conversation(conversationId);
                record.attributes.putAll(pendingAttributes);
                record.updatedAt = Math.max(record.updatedAt, System.currentTimeMillis());
                pendingAttributes.clear();
            }
        }
        AVIMInProcessService.post(new Runnable() {
            @Override
            public void run() {
                callback.done(error);
            }
        });
    }

    public void sendMessage(AVIMMessage message, final AVIMConversationCallback callback) {
        final AVException error;
        synchronized (AVIMInProcessService.LOCK) {
            error = check();
            if (error == null) {
                // Here the message is stored and routed to the other members at once, inside this
                // process. The SDK sends it through the LeanCloud server.
                AVIMInProcessService.MessageRecord record = AVIMInProcessService.addMessage(
                        AVIMInProcessService.conversation(conversationId), client.getClientId(), message.getContent());
                message.content = record.content;
                message.conversationId = record.conversationId;
                message.from = record.from;
                message.messageId = record.id;
                message.timestamp = record.timestamp;
            }
        }
        AVIMInProcessService.post(new Runnable() {
            @Override
            public void run() {
                callback.done(error);
            }
        });
    }

    /** The latest messages, at most limit of them. */
    public void queryMessages(int limit, AVIMMessagesQueryCallback callback) {
        queryMessages(null, Long.MAX_VALUE, limit, callback);
    }

    /** At most limit messages sent before the given one (its id, or just its timestamp when the id is null). */
    public void queryMessages(String msgId, long timestamp, int limit, final AVIMMessagesQueryCallback callback) {
        final AVException error;
        final List<AVIMMessage> messages = new ArrayList<AVIMMessage>();
        synchronized (AVIMInProcessService.LOCK) {
            error = check();
            if (error == null) {
                List<AVIMInProcessService.MessageRecord> history = AVIMInProcessService.conversation(conversationId).messages;
                int end = 0;
                while (end < history.size() && history.get(end).timestamp < timestamp) {
                    end++;
                }
                if (msgId != null) {
                    while (end < history.size() && history.get(end).timestamp == timestamp && !history.get(end).id.equals(msgId)) {
                        end++;
                    }
                }
                for (AVIMInProcessService.MessageRecord record : history.subList(Math.max(0, end - limit), end)) {
                    messages.add(AVIMMessageManager.parseMessage(record));
                }
            }
        }
        AVIMInProcessService.post(new Runnable() {
            @Override
            public void run() {
                callback.done(error == null ? messages : null, error);
            }
        });
    }

    /** Called with LOCK held. */
    private AVException check() {
        if (!client.open) {
            return AVIMClient.connectionLost();
        }
        if (AVIMInProcessService.conversation(conversationId) == null) {
            return new AVException(AVException.OBJECT_NOT_FOUND, "Conversation not found");
        }
        return null;
    }
}
