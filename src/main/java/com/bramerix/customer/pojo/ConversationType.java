/*
 * Maps the two conversation kinds to the int codes 0 and 1, and names the attribute key "type".
 */
package com.bramerix.customer.pojo;

public enum ConversationType {
    OneToOne(0),
    Group(1);
    int value;
    public static final String KEY_ATTRIBUTE_TYPE="type";
    ConversationType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

}
