package com.bramerix.customer.event;

import com.bramerix.customer.events.BaseEvent;
import com.bramerix.customer.pojo.OrderDetail;

import java.util.ArrayList;

/**
 * EventBus event; activityName and state come from BaseEvent.
 */
public class OrderListEvent extends BaseEvent {
    public ArrayList<OrderDetail> data;
    public boolean hasNextPage;
    public String message;
    public int page;
}
