/*
 * Holds one code string plus the state and activity name from BaseEvent.
 */
package com.bramerix.customer.events;

public class DoCancelStoreEvent extends BaseEvent {

    public String code;
}
