/*
 * Carries a single User result with the state fields inherited from BaseEvent.
 */
package com.bramerix.customer.events;

import com.bramerix.customer.pojo.User;

public class GetUserInfoEvent extends BaseEvent {

    public User user;
}
