/*
 * Generic response: success code, message, and a list of T.
 */
package com.bramerix.customer.pojo.wrapper;

import java.util.ArrayList;

public class ResponseListWrapper<T> {

    public int success;

    public ArrayList<T> result;

    public String msg;
}
