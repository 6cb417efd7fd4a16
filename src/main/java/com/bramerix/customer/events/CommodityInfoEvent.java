package com.bramerix.customer.events;

import com.bramerix.customer.pojo.Commodity;

/**
 * EventBus event; activityName and state come from BaseEvent.
 */
public class CommodityInfoEvent extends BaseEvent {
    public Commodity commodity;
    public String errorMessage;
    public int status;
    public String tag;
}
