package com.bramerix.customer.event;

import com.bramerix.customer.events.BaseEvent;
import com.bramerix.customer.pojo.Banner;

import java.util.ArrayList;

/**
 * EventBus event; activityName and state come from BaseEvent.
 */
public class BannerEvent extends BaseEvent {
    public ArrayList<Banner> list;
    public String message;
    public int status;
}
