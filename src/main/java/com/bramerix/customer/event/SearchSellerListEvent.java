package com.bramerix.customer.event;

import com.bramerix.customer.events.BaseEvent;
import com.bramerix.customer.pojo.Shop;

import java.util.List;

/**
 * EventBus event; activityName and state come from BaseEvent.
 */
public class SearchSellerListEvent extends BaseEvent {
    public boolean hasMore;
    public List<Shop> list;
    public int page;
    public int status;
}
