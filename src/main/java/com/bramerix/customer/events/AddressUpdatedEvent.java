package com.bramerix.customer.events;

import com.bramerix.customer.pojo.DeliveryAddress;

/**
 * EventBus event; activityName and state come from BaseEvent.
 */
public class AddressUpdatedEvent extends BaseEvent {
    public DeliveryAddress address;
    public int status;
}
