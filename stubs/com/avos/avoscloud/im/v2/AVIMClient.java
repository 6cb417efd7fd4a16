/*
 * Stand-in for the AVOS/LeanCloud IM SDK (not served by any registry), in-process:
 * one client per client id. An open client receives the messages other clients send to its
 * conversations (on the main looper, through the handlers of AVIMMessageManager); messages sent
 * while it was not open arrive when it opens. Closing pauses the connection, opening again
 * resumes it (reported to the AVIMClientEventHandler).
 */
package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AVIMClient {

    private static final Map<String, AVIMClient> clients = new HashMap<String, AVIMClient>();
    private static AVIMClientEventHandler clientEventHandler;

    private final String clientId;
    private final Map<String, AVIMConversation> conversations = new HashMap<String, AVIMConversation>();
    boolean open;
    private boolean opened;

    private AVIMClient(String clientId) {
        this.clientId = clientId;
    }

    public static AVIMClient getInstance(String clientId) {
        synchronized (AVIMInProcessService.LOCK) {
            AVIMClient client = clients.get(clientId);
            if (client == null) {
                client = new AVIMClient(clientId);
                clients.put(clientId, client);
            }
            return client;
        }
    }

    static AVIMClient existingInstance(String clientId) {
        synchronized (AVIMInProcessService.LOCK) {
            return clients.get(clientId);
        }
    }

    public static void setClientEventHandler(AVIMClientEventHandler handler) {
        clientEventHandler = handler;
    }

    public String getClientId() {
        return clientId;
    }

    public void open(final AVIMClientCallback callback) {
        final boolean resumed;
        final List<AVIMInProcessService.MessageRecord> offline;
        synchronized (AVIMInProcessService.LOCK) {
            resumed = opened && !open;
            open = true;
            opened = true;
            offline = AVIMInProcessService.takePending(clientId);
        }
        // Here open always reports success with a null error, posted straight to the main looper.
        // The SDK's open goes to the LeanCloud server and can fail.
        AVIMInProcessService.post(new Runnable() {
            @Override
            public void run() {
                AVIMClientEventHandler handler = clientEventHandler;
                if (resumed && handler != null) {
                    handler.onConnectionResume(AVIMClient.this);
                }
                if (callback != null) {
                    callback.done(AVIMClient.this, null);
                }
                for (AVIMInProcessService.MessageRecord message : offline) {
                    receive(message);
                }
            }
        });
    }

    public void close(final AVIMClientCallback callback) {
        final boolean paused;
        synchronized (AVIMInProcessService.LOCK) {
            paused = open;
            open = false;
        }
        // Here close always reports success with a null error. The SDK's close also goes through
        // the server and can report an error.
        AVIMInProcessService.post(new Runnable() {
            @Override
            public void run() {
                AVIMClientEventHandler handler = clientEventHandler;
                if (paused && handler != null) {
                    handler.onConnectionPaused(AVIMClient.this);
                }
                if (callback != null) {
                    callback.done(AVIMClient.this, null);
                }
            }
        });
    }

    public AVIMConversationQuery getQuery() {
        return new AVIMConversationQuery(this);
    }

    public AVIMConversation getConversation(String conversationId) {
        synchronized (AVIMInProcessService.LOCK) {
            AVIMConversation conversation = conversations.get(conversationId);
            if (conversation == null) {
                conversation = new AVIMConversation(this, conversationId);
                conversations.put(conversationId, conversation);
            }
            return conversation;
        }
    }

    /** The members get this client's id added when it is missing. */
    public void createConversation(List<String> conversationMembers, Map<String, Object> attributes,
                                   final AVIMConversationCreatedCallback callback) {
        AVException error = null;
        AVIMConversation conversation = null;
        synchronized (AVIMInProcessService.LOCK) {
            if (!open) {
                error = connectionLost();
            } else {
                List<String> members = new ArrayList<String>(conversationMembers);
                if (!members.contains(clientId)) {
                    members.add(clientId);
                }
                Map<String, Object> attrs = attributes != null ? new HashMap<String, Object>(attributes) : new HashMap<String, Object>();
                conversation = getConversation(AVIMInProcessService.createConversation(members, attrs).id);
            }
        }
        final AVIMConversation created = conversation;
        final AVException e = error;
        AVIMInProcessService.post(new Runnable() {
            @Override
            public void run() {
                callback.done(created, e);
            }
        });
    }

    static AVException connectionLost() {
        return new AVException(AVException.CONNECTION_FAILED, "Connection lost");
    }

    /** A message another client sent arrives here, on the main looper. */
    void receive(AVIMInProcessService.MessageRecord record) {
        synchronized (AVIMInProcessService.LOCK) {
            if (!open) {
                AVIMInProcessService.route(clientId, record);
                return;
            }
        }
        AVIMMessageManager.dispatch(AVIMMessageManager.parseMessage(record), getConversation(record.conversationId), this);
    }
}
