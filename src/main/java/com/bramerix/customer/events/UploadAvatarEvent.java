/*
 * Carries a file path string and a User with the inherited state.
 */
package com.bramerix.customer.events;

import com.bramerix.customer.pojo.User;

public class UploadAvatarEvent extends BaseEvent {

    public String path;
    public User user;
}
