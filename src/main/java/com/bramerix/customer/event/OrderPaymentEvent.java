package com.bramerix.customer.event;

import com.bramerix.customer.events.BaseEvent;
import com.bramerix.customer.pojo.Order;

/**
 * EventBus event; activityName and state come from BaseEvent.
 */
public class OrderPaymentEvent extends BaseEvent {
    public Order order;
    public int status;
}
