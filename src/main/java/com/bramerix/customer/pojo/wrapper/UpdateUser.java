/*
 * Response to a user update: success code, message and the User.
 */
package com.bramerix.customer.pojo.wrapper;

import com.bramerix.customer.pojo.User;

public class UpdateUser {

    public int success;

    public String msg;

    public User user;
}
