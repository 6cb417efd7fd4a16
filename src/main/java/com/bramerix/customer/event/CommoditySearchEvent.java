/*
 * EventBus payload holding Commodity search results with an image URL, paging fields and a total
 * count; every field is public and holds no logic.
 */
package com.bramerix.customer.event;

import com.bramerix.customer.events.BaseEvent;
import com.bramerix.customer.pojo.Commodity;

import java.util.ArrayList;

/**
 * EventBus event; activityName and state come from BaseEvent.
 */
public class CommoditySearchEvent extends BaseEvent {
    public boolean hasMore;
    public String imgUrl;
    public ArrayList<Commodity> list;
    public String message;
    public int page;
    public int status;
    public int totalCount;
}
