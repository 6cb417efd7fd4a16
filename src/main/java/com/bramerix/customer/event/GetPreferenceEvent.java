package com.bramerix.customer.event;

import com.bramerix.customer.events.BaseEvent;
import com.bramerix.customer.pojo.Preferences;

import java.util.ArrayList;
import java.util.List;

/**
 * EventBus event; activityName and state come from BaseEvent.
 */
public class GetPreferenceEvent extends BaseEvent {
    public List<Preferences> data;
    public String message;
    public ArrayList<Preferences> result;
    public int status;
}
