/*
 * Stand-in for the AVOS/LeanCloud IM SDK (not served by any registry), in-process:
 * a message whose content is JSON built from its @AVIMMessageField fields plus "_lctype", the
 * code from the class's @AVIMMessageType; a received one is rebuilt from that JSON.
 */
package com.avos.avoscloud.im.v2;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AVIMTypedMessage extends AVIMMessage {

    public AVIMTypedMessage() {
    }

    public int getMessageType() {
        AVIMMessageType type = getClass().getAnnotation(AVIMMessageType.class);
        return type != null ? type.type() : 0;
    }

    @Override
    public String getContent() {
        JSONObject json = new JSONObject();
        try {
            json.put("_lctype", getMessageType());
            for (Field field : messageFields(getClass())) {
                Object value = field.get(this);
                if (value != null) {
                    json.put(field.getAnnotation(AVIMMessageField.class).name(), JSONObject.wrap(value));
                }
            }
        } catch (JSONException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }

    /** Fills the @AVIMMessageField fields from content made by getContent. */
    void setContent(JSONObject json) throws JSONException, IllegalAccessException {
        for (Field field : messageFields(getClass())) {
            String name = field.getAnnotation(AVIMMessageField.class).name();
            if (json.has(name) && !json.isNull(name)) {
                field.set(this, convert(fromJson(json.get(name)), field.getType()));
            }
        }
    }

    private static List<Field> messageFields(Class<?> type) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> c = type; c != null && c != AVIMTypedMessage.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(AVIMMessageField.class) && !Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static Object fromJson(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            Map<String, Object> map = new HashMap<String, Object>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, object.isNull(key) ? null : fromJson(object.get(key)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<Object>();
            for (int i = 0; i < array.length(); i++) {
                list.add(array.isNull(i) ? null : fromJson(array.get(i)));
            }
            return list;
        }
        return value;
    }

    private static Object convert(Object value, Class<?> type) {
        if (value instanceof Number) {
            Number number = (Number) value;
            if (type == int.class || type == Integer.class) {
                return number.intValue();
            } else if (type == long.class || type == Long.class) {
                return number.longValue();
            } else if (type == double.class || type == Double.class) {
                return number.doubleValue();
            } else if (type == float.class || type == Float.class) {
                return number.floatValue();
            }
        }
        if (type == String.class && !(value instanceof String)) {
            return String.valueOf(value);
        }
        return value;
    }
}
