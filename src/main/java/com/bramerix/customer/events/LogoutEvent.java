/*
 * Carries one code string with the state inherited from BaseEvent.
 */
package com.bramerix.customer.events;

public class LogoutEvent extends BaseEvent {

    public String code;
}
