/*
 * Carries a page of UserRelation items, its page number and a next-page flag; the list starts
 * empty.
 */
package com.bramerix.customer.events;

import com.bramerix.customer.pojo.UserRelation;

import java.util.ArrayList;

public class GetMyCollectionEvent extends BaseEvent {
    public ArrayList<UserRelation> datas = new ArrayList<UserRelation>();
    public int page;
    public boolean hasNextPage;
}
