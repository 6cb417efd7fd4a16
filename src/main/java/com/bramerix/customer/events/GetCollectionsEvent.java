/*
 * Carries one page of ClothUser results, its page number and a next-page flag; the list starts
 * empty.
 */
package com.bramerix.customer.events;

import com.bramerix.customer.pojo.ClothUser;

import java.util.ArrayList;

/**
 * 分页获取自己收藏的衣服
 */
public class GetCollectionsEvent extends BaseEvent {


    public ArrayList<ClothUser> datas = new ArrayList<ClothUser>();
    public int page;
    public boolean hasNextPage;

}
