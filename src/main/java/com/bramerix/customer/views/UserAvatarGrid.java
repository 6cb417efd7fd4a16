/*
 * Fills a WaveGridLayout with one image per user and routes taps through UserAvatarClickListener
 * to the callback set here. The callback is read at tap time, so it can be set before or after the
 * users.
 */
package com.bramerix.customer.views;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bramerix.common.views.widget.WaveGridLayout;
import com.bramerix.customer.pojo.User;
import com.bramerix.customer.utils.ImageUrlUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class UserAvatarGrid {
		
	private WaveGridLayout gridLayout;

	private List<User> users;
	
	UserAvatarClickCallback listener;

	public UserAvatarGrid(WaveGridLayout gridLayout) {
		this.gridLayout=gridLayout;
	}

	private void addAvatar(User user) {
		ImageView iv = new ImageView(gridLayout.getContext());
		iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);			
		iv.setOnClickListener(new UserAvatarClickListener(this, user));
		// Users without a logo still get a clickable, empty image.
		if(!TextUtils.isEmpty(user.logo)){
			Picasso.with(gridLayout.getContext()).load(ImageUrlUtils.resolveUrl(user.logo)).into(iv);
		}
		gridLayout.addView(iv);
	}
	
	/**
	 * @return the users
	 */
	public List<User> getUsers() {
		return users;
	}
	
	/**
	 * @param listener the listener to set
	 */
	public void setOnAvatarClickListener(UserAvatarClickCallback listener) {
		this.listener = listener;
	}

	public void setUsers(List<User> users) {
		this.users = users;
		// A null list keeps the current avatars on screen while getUsers returns null.
		if(users!=null){
			gridLayout.removeAllViews();
			for(User user:users){
				addAvatar(user);
			}
		}
	}

}
