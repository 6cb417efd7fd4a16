/*
 * Carries a page number and a list of ClothWrapper groups that starts empty, not null.
 */
package com.bramerix.customer.events;

import com.bramerix.customer.entities.ClothWrapper;

import java.util.ArrayList;
import java.util.List;

public class GetClothCategoriesEvent extends BaseEvent {

    public int page;
    public List<ClothWrapper> datas = new ArrayList<ClothWrapper>();
}
