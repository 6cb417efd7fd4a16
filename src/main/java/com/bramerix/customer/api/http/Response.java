/*
 * Generic reply holder with a typed payload, message, status code and total count.
 */
package com.bramerix.customer.api.http;

public class Response<T> {
    public T data;

    public String message;
    public int status;
    public int total;
}
