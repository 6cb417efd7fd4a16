/*
 * Carries ClothDetail items in a list that starts empty, together with a page number.
 */
package com.bramerix.customer.events;

import com.bramerix.customer.pojo.ClothDetail;

import java.util.ArrayList;

/**
 * 首页推荐衣服
 */
public class GetRecommendEvent extends BaseEvent {

    public ArrayList<ClothDetail> datas = new ArrayList<ClothDetail>();
    public int page;
}
