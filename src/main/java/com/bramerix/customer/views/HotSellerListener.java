/*
 * Callbacks for a tapped seller and for receiving a list of sellers.
 */
package com.bramerix.customer.views;

import android.view.View;

import com.bramerix.customer.pojo.User;

import java.util.List;

public interface HotSellerListener {
    void onItemClick(View view, User user);
    void onDataLoaded(List<User> users);
}
