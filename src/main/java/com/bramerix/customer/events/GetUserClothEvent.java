/*
 * Carries ClothDetail items typed as a List that starts as an empty ArrayList, plus paging fields.
 */
package com.bramerix.customer.events;

import com.bramerix.customer.pojo.ClothDetail;

import java.util.ArrayList;
import java.util.List;

public class GetUserClothEvent extends BaseEvent {

    public List<ClothDetail> datas = new ArrayList<ClothDetail>();
    public int page;
    public boolean hasNextPage;
}
