package com.bramerix.customer.events;

import com.bramerix.customer.pojo.DeliveryAddress;

import java.util.List;

/**
 * EventBus event; activityName and state come from BaseEvent.
 */
public class DeliveryAddressListEvent extends BaseEvent {
    public List<DeliveryAddress> addresses;
    public int status;
}
