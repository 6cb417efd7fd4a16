/*
 * Carries a list position with the inherited state and activity name.
 */
package com.bramerix.customer.events;

public class EndRequestEvent extends BaseEvent {
    public int position;
}
