/*
 * Carries a page number and ClothDetail results held in a list that starts empty.
 */
package com.bramerix.customer.events;

import com.bramerix.customer.pojo.ClothDetail;

import java.util.ArrayList;

/**
 * 根据传入type获取衣服
 */
public class GetTypedClothEvent extends BaseEvent {

    public ArrayList<ClothDetail> datas = new ArrayList<ClothDetail>();
    public int page;
}
