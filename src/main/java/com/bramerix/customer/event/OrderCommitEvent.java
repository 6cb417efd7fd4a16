package com.bramerix.customer.event;

import com.bramerix.customer.events.BaseEvent;
import com.bramerix.customer.pojo.Order;
import com.bramerix.customer.pojo.OrderDetail;

/**
 * EventBus event; activityName and state come from BaseEvent.
 */
public class OrderCommitEvent extends BaseEvent {
    public String message;
    public Order order;
    public OrderDetail orderDetail;
    public int payType;
    public int status;
}
