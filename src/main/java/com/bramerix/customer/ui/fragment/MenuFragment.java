/*
 * Side menu that shows the logged-in user's name and avatar and forwards taps to the hosting
 * activity. onAttach checks that the activity implements OnMenuItemClickListener. Every
 * RelativeLayout child of the cmp_main container becomes an item, and its index among those
 * children is passed to onItemClick. Login, logout, avatar-upload and username events from
 * EventBus update the header views, using user data read from preferenceStore.
 */
package com.bramerix.customer.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bramerix.customer.R;
import com.bramerix.customer.events.LoginEvent;
import com.bramerix.customer.events.LogoutEvent;
import com.bramerix.customer.events.UpdateUsernameEvent;
import com.bramerix.customer.events.UploadAvatarEvent;
import com.bramerix.customer.pojo.User;
import com.bramerix.customer.ui.base.BaseActionFragment;

import java.util.ArrayList;
import java.util.List;

public class MenuFragment extends BaseActionFragment {
	private OnMenuItemClickListener mMenuListener;
	/**
	 * Menu item views in layout order. It is cleared in onViewCreated, so a recreated view does
	 * not keep stale views from an earlier one.
	 */
	private List<View> mItemsView = new ArrayList<View>();
	private ImageView mAvatarView;
	private TextView mUserName;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A host that does not implement the interface fails at attach time with a clearer
			// message instead of at the first tap.
			mMenuListener = (OnMenuItemClickListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(
					"The Activity must implements OnMenuItemClickListener");
		}
	}
	
	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_menu, container, false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		mAvatarView = (ImageView) view.findViewById(R.id.avatar);
		mAvatarView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mMenuListener != null) {
					mMenuListener.onUserClick(v);
				}
			}
		});
		mUserName = (TextView) view.findViewById(R.id.user_phone);
		// Logged-out users keep the layout's default name and avatar.
		if (preferenceStore.isLoggedIn()) {
			bindUserInfo();
		}
		
		// Every RelativeLayout child of the menu container is a clickable menu item
		ViewGroup linearLayout = (ViewGroup) view.findViewById(R.id.cmp_main);
		int childCount = linearLayout.getChildCount();
		mItemsView.clear();
		for (int i = 0; i < childCount; i++) {
			View child = linearLayout.getChildAt(i);
			if (child instanceof RelativeLayout) {
				mItemsView.add(child);
			}
		}
		
		if (mItemsView != null && mItemsView.size() > 0) {
			for (int i = 0; i < mItemsView.size(); i++) {
				// position indexes mItemsView, not the container. For children [RelativeLayout,
				// divider, RelativeLayout] the items get positions 0 and 1.
				final int position = i;
				mItemsView.get(position).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if (mMenuListener != null) {
							mMenuListener.onItemClick(v, position);
						}
					}
				});
			}
		}
	}

	private void bindUserInfo() {
		// Reads the stored user and appends headUrl to a fixed host string, so headUrl is used as
		// a path.
		User user = preferenceStore.getUser();
		mUserName.setText(user.userName);
		ImageLoader.getInstance().displayImage("http://www.clothshop.example" + user.headUrl, mAvatarView);
	}
	
	public void onEventMainThread(LogoutEvent event) {
		if (event.state == 1) {
			// Stored login state is cleared here, and then the views fall back to the placeholder
			// text and default avatar.
			preferenceStore.setLoggedOut();
			mUserName.setText("未登录");
			mAvatarView.setImageResource(R.drawable.avatar_default);
		}
	}
	
	public void onEventMainThread(LoginEvent event) {
		if (event.state == 1) {
			bindUserInfo();
		}
	}
	
	public void onEventMainThread(UploadAvatarEvent event) {
		if (event.state == 1) {
			ImageLoader.getInstance().displayImage("file://" + event.path, mAvatarView);
		}
	}
	
	public void onEventMainThread(UpdateUsernameEvent event) {
		if (event.state == 1) {
			mUserName.setText(event.username);
		}
	}
	
	public interface OnMenuItemClickListener {
		void onItemClick(View view, int position);

		void onUserClick(View view);
	}
}
