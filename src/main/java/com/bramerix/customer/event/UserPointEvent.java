package com.bramerix.customer.event;

import com.bramerix.customer.events.BaseEvent;

/**
 * EventBus event; activityName and state come from BaseEvent.
 */
public class UserPointEvent extends BaseEvent {
    public String message;
    public int point;
    public int status;
}
