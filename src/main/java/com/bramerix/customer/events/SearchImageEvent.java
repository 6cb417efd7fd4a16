/*
 * Carries a page of ClothDetail results with a total count, page number, type string and next-page
 * flag.
 */
package com.bramerix.customer.events;

import com.bramerix.customer.pojo.ClothDetail;

import java.util.ArrayList;

public class SearchImageEvent extends BaseEvent {

    public ArrayList<ClothDetail> datas = new ArrayList<ClothDetail>();
    public int total;
    public int page;
    public String type;
    public boolean hasNextPage;
}
