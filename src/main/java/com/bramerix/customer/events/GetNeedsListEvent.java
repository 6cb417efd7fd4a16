/*
 * Carries a page of RequestCloth items with the page number and a next-page flag.
 */
package com.bramerix.customer.events;

import com.bramerix.customer.pojo.RequestCloth;

import java.util.ArrayList;

/**
 * 分页获取需求列表
 */
public class GetNeedsListEvent extends BaseEvent {


    public ArrayList<RequestCloth> datas = new ArrayList<RequestCloth>();
    public int page;
    public boolean hasNextPage;
}
