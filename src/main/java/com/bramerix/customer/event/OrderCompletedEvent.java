package com.bramerix.customer.event;

import com.bramerix.customer.events.BaseEvent;

/**
 * EventBus event; activityName and state come from BaseEvent.
 */
public class OrderCompletedEvent extends BaseEvent {
    public String orderNumber;
    public int status;
}
