/*
 * Pairs a name with a value; both are set by the single constructor.
 */
package com.bramerix.customer.pojo;

public class UserProperty {
    public UserProperty(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String name;
    public String value;
}
