/*
 * Generic response: success code, message, and a single result of T.
 */
package com.bramerix.customer.pojo.wrapper;

public class ResultWrapper<T> {

    public int success;

    public T result;

    public String msg;
}
