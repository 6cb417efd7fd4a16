/*
 * Carries a RequestCloth value and an integer notification with the inherited state.
 */
package com.bramerix.customer.events;

import com.bramerix.customer.pojo.RequestCloth;

public class UpdateRequestEvent extends BaseEvent {

    public int notification;
    public RequestCloth newData;
}
