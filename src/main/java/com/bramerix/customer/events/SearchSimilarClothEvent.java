/*
 * Carries a page of ClothDetail results, the page number and a next-page flag.
 */
package com.bramerix.customer.events;

import com.bramerix.customer.pojo.ClothDetail;

import java.util.ArrayList;

public class SearchSimilarClothEvent extends BaseEvent {

    public ArrayList<ClothDetail> datas = new ArrayList<ClothDetail>();
    public int page;
    public boolean hasNextPage;
}
