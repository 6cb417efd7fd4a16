/*
 * Response body pairing a success code with the returned User.
 */
package com.bramerix.customer.entities;

import com.bramerix.customer.pojo.User;

public class UpdateUser {
    public int success;
    public User user;
}
