package com.bramerix.customer.event;

import com.bramerix.customer.events.BaseEvent;

import java.util.ArrayList;

/**
 * EventBus event; activityName and state come from BaseEvent.
 */
public class PatternThemeEvent extends BaseEvent {
    public boolean hasMore;
    public ArrayList list;
    public String message;
    public int page;
    public int status;
}
