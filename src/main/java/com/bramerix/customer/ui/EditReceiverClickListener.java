/*
 * The fields are checked in a fixed order: receiver, phone, region, then detail address. Each
 * check stops at the first gap with a toast, and nothing is saved until all four pass.
 */
package com.bramerix.customer.ui;

import android.text.TextUtils;
import android.view.View;

import com.bramerix.customer.utils.ToastUtils;

/**
 * Checks the form, then saves a new receiver or updates the edited one.
 */
class EditReceiverClickListener implements View.OnClickListener {
	final AddOrEditReceiverActivity activity;

	EditReceiverClickListener(AddOrEditReceiverActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Trimmed, so input made only of whitespace counts as empty.
		String name = activity.name.getText().toString().trim();
		String tel = activity.tel.getText().toString().trim();
		String addr = activity.addressDetail.getText().toString().trim();
		if (TextUtils.isEmpty(name)) {
			ToastUtils.show("请填写收货人");
			return;
		}
		if (TextUtils.isEmpty(tel)) {
			ToastUtils.show("请填写联系电话");
			return;
		}
		// The region comes from the province and city already picked on the activity, not from a
		// text field.
		if (TextUtils.isEmpty(activity.province) || TextUtils.isEmpty(activity.city)) {
			ToastUtils.show("请选择所在地区");
			return;
		}
		if (TextUtils.isEmpty(addr)) {
			ToastUtils.show("请填写详细地址");
			return;
		}
		// Both edit modes update; any other type, null included, saves a new receiver.
		if ("edit".equals(activity.type) || "edit_no_delete".equals(activity.type)) {
			activity.updateAddress(name, tel, addr);
		} else {
			activity.saveAddress(name, tel, addr);
		}
	}
}
