package com.bramerix.customer.event;

import com.bramerix.customer.events.BaseEvent;
import com.bramerix.customer.pojo.CallRecord;

import java.util.ArrayList;

/**
 * EventBus event; activityName and state come from BaseEvent.
 */
public class CallRecordEvent extends BaseEvent {
    public boolean hasMore;
    public ArrayList<CallRecord> list;
    public String message;
    public int page;
    public int status;
}
