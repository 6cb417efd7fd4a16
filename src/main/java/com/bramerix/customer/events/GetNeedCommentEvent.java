/*
 * Carries a page of BuyerUser entries, the page number and a next-page flag.
 */
package com.bramerix.customer.events;

import com.bramerix.customer.pojo.BuyerUser;

import java.util.ArrayList;

/**
 * 获取没评论过的订单
 */
public class GetNeedCommentEvent extends BaseEvent {

    public ArrayList<BuyerUser> comments = new ArrayList<BuyerUser>();
    public int page;
    public boolean hasNextPage;
}
