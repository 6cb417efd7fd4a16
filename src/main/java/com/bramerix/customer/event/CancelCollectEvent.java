package com.bramerix.customer.event;

import com.bramerix.customer.events.BaseEvent;

/**
 * EventBus event; activityName and state come from BaseEvent.
 */
public class CancelCollectEvent extends BaseEvent {
    public String message;
    public String objectId;
    public int status;
}
