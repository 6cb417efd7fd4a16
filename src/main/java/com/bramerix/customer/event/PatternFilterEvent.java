package com.bramerix.customer.event;

import com.bramerix.customer.events.BaseEvent;
import com.bramerix.customer.pojo.Tag;

import java.util.ArrayList;

/**
 * EventBus event; activityName and state come from BaseEvent.
 */
public class PatternFilterEvent extends BaseEvent {
    public ArrayList<Tag> data;
    public String message;
}
