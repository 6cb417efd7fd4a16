/*
 * Holds a list of ImConversation entries in a field named demands.
 */
package com.bramerix.customer.model;

import com.bramerix.customer.cache.ImConversation;

import java.util.List;

public class DemandCacheListResponse extends BaseResponse {
  public List<ImConversation> demands;
}
