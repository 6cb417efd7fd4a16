/*
 * Stand-in for the AVOS/LeanCloud IM SDK (not served by any registry), in-process:
 * knows the typed message classes by their type code (text, image and audio built in; an app's
 * own registered with registerAVIMMessageType), rebuilds received messages as instances of those
 * classes, and hands each one to the handlers registered for its class, or else for the nearest
 * superclass that has handlers (AVIMTypedMessage.class catches every typed message).
 */
package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.im.v2.messages.AVIMAudioMessage;
import com.avos.avoscloud.im.v2.messages.AVIMImageMessage;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;

import java.lang.annotation.IncompleteAnnotationException;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AVIMMessageManager {

    private static final Map<Integer, Class<? extends AVIMTypedMessage>> messageTypes = new HashMap<Integer, Class<? extends AVIMTypedMessage>>();
    private static final Map<Class<?>, List<MessageHandler<?>>> messageHandlers = new HashMap<Class<?>, List<MessageHandler<?>>>();

    static {
        registerAVIMMessageType(AVIMTextMessage.class);
        registerAVIMMessageType(AVIMImageMessage.class);
        registerAVIMMessageType(AVIMAudioMessage.class);
    }

    public static void registerAVIMMessageType(Class<? extends AVIMTypedMessage> messageType) {
        AVIMMessageType type = messageType.getAnnotation(AVIMMessageType.class);
        if (type == null) {
            throw new IncompleteAnnotationException(AVIMMessageType.class, "type");
        }
        synchronized (messageTypes) {
            messageTypes.put(type.type(), messageType);
        }
    }

    public static void registerMessageHandler(Class<? extends AVIMMessage> clazz, MessageHandler<?> handler) {
        synchronized (messageHandlers) {
            List<MessageHandler<?>> handlers = messageHandlers.get(clazz);
            if (handlers == null) {
                handlers = new ArrayList<MessageHandler<?>>();
                messageHandlers.put(clazz, handlers);
            }
            handlers.add(handler);
        }
    }

    /** A new message object for a stored message: its registered typed class, else a plain AVIMMessage. */
    static AVIMMessage parseMessage(AVIMInProcessService.MessageRecord record) {
        AVIMMessage message = null;
        try {
            JSONObject json = new JSONObject(record.content);
            Class<? extends AVIMTypedMessage> type;
            synchronized (messageTypes) {
                type = json.has("_lctype") ? messageTypes.get(json.optInt("_lctype")) : null;
            }
            if (type != null) {
                Constructor<? extends AVIMTypedMessage> constructor = type.getDeclaredConstructor();
                constructor.setAccessible(true);
                AVIMTypedMessage typed = constructor.newInstance();
                typed.setContent(json);
                message = typed;
            }
        } catch (JSONException e) {
            message = null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot rebuild message of " + record.content, e);
        }
        if (message == null) {
            message = new AVIMMessage();
        }
        message.content = record.content;
        message.conversationId = record.conversationId;
        message.from = record.from;
        message.messageId = record.id;
        message.timestamp = record.timestamp;
        return message;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static void dispatch(AVIMMessage message, AVIMConversation conversation, AVIMClient client) {
        List<MessageHandler<?>> handlers = null;
        synchronized (messageHandlers) {
            for (Class<?> c = message.getClass(); c != null && handlers == null; c = c.getSuperclass()) {
                List<MessageHandler<?>> registered = messageHandlers.get(c);
                if (registered != null && !registered.isEmpty()) {
                    handlers = new ArrayList<MessageHandler<?>>(registered);
                }
            }
        }
        if (handlers != null) {
            for (MessageHandler handler : handlers) {
                handler.onMessage(message, conversation, client);
            }
        }
    }
}
