/*
 * Carries a User object alongside the inherited state and activity name.
 */
package com.bramerix.customer.events;

import com.bramerix.customer.pojo.User;

public class UpdateAddressEvent extends BaseEvent {

    public User user;
}
