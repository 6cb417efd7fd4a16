package com.bramerix.customer.model;

import com.bramerix.customer.pojo.RequestCloth;

/**
 * Posted on the default EventBus when a demand was edited; first is the demand as it is now.
 */
public class DemandChangedEvent {
  public RequestCloth first;
}
