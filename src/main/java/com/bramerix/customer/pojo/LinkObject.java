/*
 * Pairs an untyped object with a type code, TYPE_DEMAND or TYPE_CLOTH.
 */
package com.bramerix.customer.pojo;

public class LinkObject {
    public static final int TYPE_DEMAND= 0;
    public static final int TYPE_CLOTH= 1;
    public Object object;
    public int type;
}
