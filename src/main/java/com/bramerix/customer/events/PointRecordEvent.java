package com.bramerix.customer.events;

import java.util.List;

/**
 * EventBus event; activityName and state come from BaseEvent.
 */
public class PointRecordEvent extends BaseEvent {
    public boolean hasMore;
    public int page;
    public List records;
    public int type;
}
