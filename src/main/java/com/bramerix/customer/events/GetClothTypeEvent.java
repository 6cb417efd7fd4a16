/*
 * Holds ClothDetail results in a list that starts empty rather than null.
 */
package com.bramerix.customer.events;

import com.bramerix.customer.pojo.ClothDetail;

import java.util.ArrayList;

/**
 * 获取所有衣服类型事件
 */
public class GetClothTypeEvent extends BaseEvent {

    public ArrayList<ClothDetail> datas = new ArrayList<ClothDetail>();
}
