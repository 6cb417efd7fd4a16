/*
 * Receives avatar taps from UserAvatarGrid with the tapped view and the User it shows.
 */
package com.bramerix.customer.views;

import android.view.View;

import com.bramerix.customer.pojo.User;

public interface UserAvatarClickCallback {
	public void onAvatarClick(View v, User user);
}
