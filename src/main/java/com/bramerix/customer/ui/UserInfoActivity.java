/*
 * Hosts UserInfoFragment and reacts to its result event. An EmptyResponse whose message is
 * UserInfoFragment and whose code is 1 unregisters push, closes the IM client when one exists, and
 * finishes the screen.
 */
package com.bramerix.customer.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.bramerix.customer.App;
import com.bramerix.customer.R;
import com.bramerix.customer.model.EmptyResponse;
import com.bramerix.customer.ui.base.LoginSyncActivity;
import com.bramerix.customer.ui.demand.UserInfoFragment;
import com.bramerix.customer.utils.ToastUtils;
import com.tencent.android.tpush.XGPushManager;

public class UserInfoActivity extends LoginSyncActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_info);

		// insert fragment
		android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
		fm.beginTransaction().replace(R.id.user_container,
				Fragment.instantiate(this, UserInfoFragment.class.getName()))
				.commit();
	}

	public void onEventMainThread(EmptyResponse response) {
		if (TextUtils.equals("UserInfoFragment",
				response.message)) {
			if (response.code == 1) {
				// unregister push
				XGPushManager.unregisterPush(getActivityContext().getApplicationContext());

				// close im client
				AVIMClient client = App.getInstance().getIMClient();
				if (client != null) {
					client.close(null);
				}

				// finish current page
				finish();
			}
			// The toast runs for every matching event, success or not, and shows errorDetail.
			ToastUtils.show(response.errorDetail);
		}
	}
}
