/*
 * Carries a username string with the state inherited from BaseEvent.
 */
package com.bramerix.customer.events;

public class UpdateUsernameEvent extends BaseEvent {

    public String username;
}
