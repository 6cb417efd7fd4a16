package com.bramerix.customer.event;

import com.bramerix.customer.events.BaseEvent;
import com.bramerix.customer.pojo.ClothDetail;

import java.util.List;

/**
 * EventBus event; activityName and state come from BaseEvent.
 */
public class PublishSuccessEvent extends BaseEvent {
    public List<ClothDetail> list;
    public int type;
}
