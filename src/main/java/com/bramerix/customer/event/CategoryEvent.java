package com.bramerix.customer.event;

import com.bramerix.customer.events.BaseEvent;

import java.util.ArrayList;

/**
 * EventBus event; activityName and state come from BaseEvent.
 */
public class CategoryEvent extends BaseEvent {
    public ArrayList list;
    public String message;
    public int status;
}
