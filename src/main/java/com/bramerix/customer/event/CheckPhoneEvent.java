package com.bramerix.customer.event;

import com.bramerix.customer.events.BaseEvent;

/**
 * EventBus event; activityName and state come from BaseEvent.
 */
public class CheckPhoneEvent extends BaseEvent {
    public boolean isVoiceCode;
    public String phone;
    public int type;
}
