/*
 * EventBus payload holding a list of ClothDetail items with paging, objectId, message and status
 * fields, all public, with no logic.
 */
package com.bramerix.customer.event;

import com.bramerix.customer.events.BaseEvent;
import com.bramerix.customer.pojo.ClothDetail;

import java.util.ArrayList;

/**
 * EventBus event; activityName and state come from BaseEvent.
 */
public class ClothDetailEvent extends BaseEvent {
    public boolean hasMore;
    public ArrayList<ClothDetail> list;
    public String message;
    public String objectId;
    public int page;
    public int status;
}
