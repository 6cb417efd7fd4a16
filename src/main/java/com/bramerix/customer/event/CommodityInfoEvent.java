package com.bramerix.customer.event;

import com.bramerix.customer.events.BaseEvent;
import com.bramerix.customer.pojo.Commodity;

/**
 * EventBus event; activityName and state come from BaseEvent.
 */
public class CommodityInfoEvent extends BaseEvent {
    public String commodityId;
    public Commodity data;
    public String message;
}
