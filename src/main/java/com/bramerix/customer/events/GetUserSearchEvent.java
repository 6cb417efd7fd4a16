/*
 * Carries ClothUser results in a list that starts empty, together with a page number.
 */
package com.bramerix.customer.events;

import com.bramerix.customer.pojo.ClothUser;

import java.util.ArrayList;

/**
 * 获取用户搜索事件
 */
public class GetUserSearchEvent extends BaseEvent {

    public ArrayList<ClothUser> datas = new ArrayList<ClothUser>();
    public int page;


}
