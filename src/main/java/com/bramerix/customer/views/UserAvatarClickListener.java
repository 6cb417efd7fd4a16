/*
 * Forwards a tap on one avatar image to the grid's current callback with the user bound at
 * construction; without a callback nothing happens.
 */
package com.bramerix.customer.views;

import android.view.View;

import com.bramerix.customer.pojo.User;

class UserAvatarClickListener implements View.OnClickListener {
	
	final UserAvatarGrid adapter;	
	final User user;
	
	UserAvatarClickListener(UserAvatarGrid adapter,User user) {
		this.adapter=adapter;
		this.user=user;
	}

	@Override
	public void onClick(View v) {
		if(adapter.listener!=null){
			adapter.listener.onAvatarClick(v, user);
		}
	}

}
