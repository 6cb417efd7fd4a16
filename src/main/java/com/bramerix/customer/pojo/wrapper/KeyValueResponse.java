/*
 * Response with a success code, a string result and a msg.
 */
package com.bramerix.customer.pojo.wrapper;

public class KeyValueResponse {

    public int success;

    public String result;

    public String msg;

}
