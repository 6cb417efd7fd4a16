package com.bramerix.customer.events;

/**
 * EventBus event; activityName and state come from BaseEvent.
 */
public class CancelCollectEvent extends BaseEvent {
    public String message;
    public int status;
}
