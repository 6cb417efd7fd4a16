package com.bramerix.customer.event;

import com.bramerix.customer.events.BaseEvent;

import java.util.List;

/**
 * EventBus event; activityName and state come from BaseEvent.
 */
public class HomeDataEvent extends BaseEvent {
    public List data;
    public String message;
}
