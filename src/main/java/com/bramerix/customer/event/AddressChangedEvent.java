package com.bramerix.customer.event;

import com.bramerix.customer.events.BaseEvent;

/**
 * EventBus event; activityName and state come from BaseEvent.
 */
public class AddressChangedEvent extends BaseEvent {
    public String addressId;
    public String message;
    public int result;
    public int status;
}
