package com.bramerix.customer.event;

import com.bramerix.customer.events.BaseEvent;
import com.bramerix.customer.pojo.Commodity;

import java.util.ArrayList;

/**
 * EventBus event; activityName and state come from BaseEvent.
 */
public class FlowerAreaDetailEvent extends BaseEvent {
    public ArrayList<Commodity> data;
    public boolean hasNextPage;
    public String message;
    public int page;
    public int totalCount;
}
