/*
 * Holds a tag's key and name, a userDefined flag and a list of string values.
 */
package com.bramerix.customer.pojo;

import java.util.List;

public class TagItem {
    public String key;
    public String name;
    public boolean userDefined;
    public List<String> values;
}
