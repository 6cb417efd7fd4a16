/*
 * Generic update response: success code, message and an object of type T.
 */
package com.bramerix.customer.pojo.wrapper;

public class UpdateWrapper<T> {

    public int success;

    public T obj;

    public String msg;
}
