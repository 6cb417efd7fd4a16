package com.bramerix.customer.event;

import com.bramerix.customer.events.BaseEvent;

/**
 * EventBus event; activityName and state come from BaseEvent.
 */
public class ViewCommodityEvent extends BaseEvent {
    public String commodityId;
    public String message;
    public long oldTimes;
    public int status;
}
