/*
 * Carries an UpdateInfo result with the inherited state and activity name.
 */
package com.bramerix.customer.events;

import com.bramerix.customer.pojo.UpdateInfo;

public class CheckUpdateEvent extends BaseEvent {

    public UpdateInfo info;
}
