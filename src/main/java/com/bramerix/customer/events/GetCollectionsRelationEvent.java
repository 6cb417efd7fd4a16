/*
 * Carries one page of UserClothRelation items with its page number and a next-page flag; the list
 * starts empty.
 */
package com.bramerix.customer.events;

import com.bramerix.customer.pojo.UserClothRelation;

import java.util.ArrayList;

public class GetCollectionsRelationEvent extends BaseEvent {

    public ArrayList<UserClothRelation> datas = new ArrayList<UserClothRelation>();
    public int page;
    public boolean hasNextPage;
}
