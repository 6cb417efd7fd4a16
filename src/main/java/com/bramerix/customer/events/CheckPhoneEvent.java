package com.bramerix.customer.events;

/**
 * EventBus event; activityName and state come from BaseEvent.
 */
public class CheckPhoneEvent extends BaseEvent {
    public boolean isVoiceCode;
    public String message;
    public String phone;
    public int status;
    public String tag;
}
