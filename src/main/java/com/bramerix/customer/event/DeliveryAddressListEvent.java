package com.bramerix.customer.event;

import com.bramerix.customer.events.BaseEvent;
import com.bramerix.customer.pojo.DeliveryAddress;

import java.util.ArrayList;

/**
 * EventBus event; activityName and state come from BaseEvent.
 */
public class DeliveryAddressListEvent extends BaseEvent {
    public ArrayList<DeliveryAddress> data;
    public String message;
}
