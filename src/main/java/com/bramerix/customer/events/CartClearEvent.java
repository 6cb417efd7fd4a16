package com.bramerix.customer.events;

/**
 * EventBus event; activityName and state come from BaseEvent.
 */
public class CartClearEvent extends BaseEvent {
}
