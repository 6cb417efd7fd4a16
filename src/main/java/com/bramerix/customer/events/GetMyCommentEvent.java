/*
 * Carries BuyerUser entries in a list that starts empty, plus the page number.
 */
package com.bramerix.customer.events;

import com.bramerix.customer.pojo.BuyerUser;

import java.util.ArrayList;

/**
 * 获取所有评论
 */
public class GetMyCommentEvent extends BaseEvent {

    public ArrayList<BuyerUser> comments = new ArrayList<BuyerUser>();
    public int page;
}
