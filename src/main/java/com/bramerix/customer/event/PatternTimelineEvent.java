package com.bramerix.customer.event;

import com.bramerix.customer.events.BaseEvent;

import java.util.ArrayList;

/**
 * EventBus event; activityName and state come from BaseEvent.
 */
public class PatternTimelineEvent extends BaseEvent {
    public ArrayList data;
    public boolean hasNextPage;
    public String message;
    public int page;
}
