/*
 * Carries a page of User results, its page number and a next-page flag.
 */
package com.bramerix.customer.events;

import com.bramerix.customer.pojo.User;

import java.util.ArrayList;

public class GetHotSellerEvent extends BaseEvent {
    public boolean hasNextPage;
    public int page;
    public ArrayList<User> datas = new ArrayList<User>();
}
