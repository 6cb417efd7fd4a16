package com.bramerix.customer.event;

import com.bramerix.customer.events.BaseEvent;

import java.util.HashMap;

/**
 * EventBus event; activityName and state come from BaseEvent.
 */
public class PriceAndQuantityEvent extends BaseEvent {
    public String message;
    public HashMap result;
    public int status;
}
