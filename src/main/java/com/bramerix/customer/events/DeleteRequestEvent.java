/*
 * Carries a list position and a code with the inherited state fields.
 */
package com.bramerix.customer.events;

public class DeleteRequestEvent extends BaseEvent {

    public int position;
    public String code;
}
