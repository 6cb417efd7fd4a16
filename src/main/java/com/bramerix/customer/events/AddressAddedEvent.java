package com.bramerix.customer.events;

import com.bramerix.customer.pojo.DeliveryAddress;

/**
 * EventBus event; activityName and state come from BaseEvent.
 */
public class AddressAddedEvent extends BaseEvent {
    public DeliveryAddress address;
    public int status;
}
