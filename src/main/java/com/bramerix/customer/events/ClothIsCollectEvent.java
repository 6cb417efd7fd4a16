/*
 * Carries a count alongside the state and activity name from BaseEvent.
 */
package com.bramerix.customer.events;

public class ClothIsCollectEvent extends BaseEvent {
    public int count;

}
