/*
 * Carries a page of ClothUser items, its page number and a next-page flag.
 */
package com.bramerix.customer.events;

import com.bramerix.customer.pojo.ClothUser;

import java.util.ArrayList;

/**
 * 获取需求模板数据
 */
public class GetReqTemplateEvent extends BaseEvent {

    public ArrayList<ClothUser> datas = new ArrayList<ClothUser>();
    public int page;
    public boolean hasNextPage;

}
