/*
 * Adds no fields; only the inherited state and activity name are carried.
 */
package com.bramerix.customer.events;

public class ReloadDataEvent extends BaseEvent {

}
