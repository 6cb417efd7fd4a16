/*
 * Generic response: success code, message, and one object of type T.
 */
package com.bramerix.customer.pojo.wrapper;

public class ObjectWrapper<T> {

    public int success;

    public T obj;

    public String msg;
}
