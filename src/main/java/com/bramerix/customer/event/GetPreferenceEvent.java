package com.bramerix.customer.event;

import com.bramerix.customer.events.BaseEvent;
import com.bramerix.customer.pojo.Preferences;

import java.util.ArrayList;

/**
 * EventBus event; activityName and state come from BaseEvent.
 */
public class GetPreferenceEvent extends BaseEvent {
    public String message;
    public ArrayList<Preferences> result;
    public int status;
}
