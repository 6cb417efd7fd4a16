/*
 * Plain holder for an id and a shop URL string.
 */
package com.bramerix.customer.pojo;

public class ReplyUser {
    public String id;
    public String shopUrl;
}
