package com.bramerix.customer.pojo;

/**
 * A knowledge/guide post: its id (opens /page.html?id=...) and its Chinese title.
 */
public class Post {
    public String id;
    public String chName;
}
