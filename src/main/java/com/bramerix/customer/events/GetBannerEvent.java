/*
 * Carries a page number and a SystemConf result with the inherited state.
 */
package com.bramerix.customer.events;

import com.bramerix.customer.pojo.SystemConf;

public class GetBannerEvent extends BaseEvent {
    public int page;
    public SystemConf conf;
}
