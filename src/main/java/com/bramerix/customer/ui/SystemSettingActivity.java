/*
 * Hosts SystemSettingFragment in the user_container view of the shared user-info layout. replace
 * swaps out any fragment already there instead of stacking a second one.
 */
package com.bramerix.customer.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.bramerix.customer.R;
import com.bramerix.customer.ui.base.LoginSyncActivity;
import com.bramerix.customer.ui.demand.SystemSettingFragment;

public class SystemSettingActivity extends LoginSyncActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_info);

		// insert fragment
		android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
		fm.beginTransaction().replace(R.id.user_container,
				Fragment.instantiate(this, SystemSettingFragment.class.getName()))
				.commit();
	}
}
