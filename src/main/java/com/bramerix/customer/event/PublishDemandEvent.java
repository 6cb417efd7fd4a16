package com.bramerix.customer.event;

import com.bramerix.customer.events.BaseEvent;

/**
 * EventBus event; activityName and state come from BaseEvent.
 */
public class PublishDemandEvent extends BaseEvent {
    public int status;
}
