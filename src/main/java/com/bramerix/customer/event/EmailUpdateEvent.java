package com.bramerix.customer.event;

import com.bramerix.customer.events.BaseEvent;
import com.bramerix.customer.pojo.DeliveryAddress;

/**
 * EventBus event; activityName and state come from BaseEvent.
 */
public class EmailUpdateEvent extends BaseEvent {
    public DeliveryAddress address;
    public String message;
    public int status;
}
