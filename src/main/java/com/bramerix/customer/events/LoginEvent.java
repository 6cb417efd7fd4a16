/*
 * Carries the User result together with token, session and message strings and numeric status
 * fields.
 */
package com.bramerix.customer.events;

import com.bramerix.customer.pojo.User;

public class LoginEvent extends BaseEvent {

    public User user;
    public String message;
    public int type;
    public String token;
    public String session;
    public int status;
    public String tag;
}
