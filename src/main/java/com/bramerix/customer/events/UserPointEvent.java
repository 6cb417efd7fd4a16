package com.bramerix.customer.events;

/**
 * EventBus event; activityName and state come from BaseEvent.
 */
public class UserPointEvent extends BaseEvent {
    public int points;
    public int type;
}
