/*
 * Response carrying status, message texts, favorites, type, imgUrl, jsessionid and a
 * PageDataWrapper of T.
 */
package com.bramerix.customer.pojo.wrapper;

public class ResponseWrapper<T> {

    public int success;

    public String message;

    public int favorites;

    public String msg;

    public String type;

    public String imgUrl;

    public String jsessionid;

    public PageDataWrapper<T> page;
}
