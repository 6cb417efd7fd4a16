/*
 * Carries the new password string with the state fields inherited from BaseEvent.
 */
package com.bramerix.customer.events;

public class ModifyPasswordEvent extends BaseEvent {

    public String newPassword;
}
