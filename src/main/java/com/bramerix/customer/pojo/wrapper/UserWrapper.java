/*
 * Response carrying a success code, a message and a User.
 */
package com.bramerix.customer.pojo.wrapper;

import com.bramerix.customer.pojo.User;

public class UserWrapper {

    public int success;

    public User user;

    public String msg;
}
