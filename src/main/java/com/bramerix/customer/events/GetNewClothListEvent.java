/*
 * Carries a page of ClothDetail items, the page number and a next-page flag.
 */
package com.bramerix.customer.events;

import com.bramerix.customer.pojo.ClothDetail;

import java.util.ArrayList;

/**
 * 获取最新衣服的事件
 */
public class GetNewClothListEvent extends BaseEvent {

    public ArrayList<ClothDetail> datas = new ArrayList<ClothDetail>();
    public int page;
    public boolean hasNextPage;

}
