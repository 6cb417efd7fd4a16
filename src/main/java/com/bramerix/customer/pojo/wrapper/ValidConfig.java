/*
 * Holds a success code, a result string and a message.
 */
package com.bramerix.customer.pojo.wrapper;

public class ValidConfig {

    public int success;

    public String result;

    public String msg;
}
