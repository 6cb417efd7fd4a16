/*
 * Key/value pair that ConfigSortTask sorts before saving. The comparison uses raw char values, so
 * with upper-cased keys 'A' (65) sorts before 'B' (66). Keys must be non-empty for charAt(0).
 */
package com.bramerix.customer.task;

class SortEntry implements Comparable {

    final ConfigSortTask owner;
    String key;
    String value;

    SortEntry(ConfigSortTask owner, String k, String v) {
        this.owner = owner;
        key = k;
        value = v;
    }

    // orders by the first letter of the key only
    @Override
    public int compareTo(Object obj) {
        char anotherVal = ((SortEntry) obj).key.charAt(0);
        int ret = 0;
        char val = key.charAt(0);
        if (val < anotherVal) {
            ret = -1;
        } else if (val == anotherVal) {
            ret = 0;
        } else {
            ret = 1;
        }
        return ret;
    }
}
