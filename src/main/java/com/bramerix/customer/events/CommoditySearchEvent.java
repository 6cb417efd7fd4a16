package com.bramerix.customer.events;

import com.bramerix.customer.pojo.Commodity;

import java.util.List;

/**
 * EventBus event; activityName and state come from BaseEvent.
 */
public class CommoditySearchEvent extends BaseEvent {
    public List<Commodity> commodities;
    public boolean hasMore;
    public String keyword;
    public int page;
    public int type;
}
