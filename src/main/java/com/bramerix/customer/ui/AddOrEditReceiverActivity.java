/*
 * Screen for adding, editing or deleting a delivery address, driven by the Intent's "type" extra.
 * "edit" and "edit_no_delete" prefill the form from the "edit_data" address, and only "edit" shows
 * a delete button. Province, city and district come from that address or from the AddressSelector
 * screen, which is started with request code 3. Save, update and delete requests are queued as
 * jobs on jobManager, and their outcomes arrive later through the onEventMainThread handlers,
 * which show a toast, return a result or finish the screen.
 */
package com.bramerix.customer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bramerix.customer.R;
import com.bramerix.customer.event.AddressAddedEvent;
import com.bramerix.customer.event.AddressChangedEvent;
import com.bramerix.customer.event.AddressUpdatedEvent;
import com.bramerix.customer.jobs.DeteletOrderAddressJob;
import com.bramerix.customer.jobs.SaveOrderAddressJob;
import com.bramerix.customer.jobs.UpdateOrderAddressJob;
import com.bramerix.customer.pojo.DeliveryAddress;
import com.bramerix.customer.pojo.OrderDetail;
import com.bramerix.customer.ui.base.LoginSyncActivity;
import com.bramerix.customer.utils.ToastUtils;

import me.nereo.android_address_selector.AddressSelector;

public class AddOrEditReceiverActivity extends LoginSyncActivity {

	TextView name;
	TextView tel;
	TextView addressArea;
	EditText addressDetail;
	private Button editReceiverButton;
	private Button deleteReceiverButton;
	String province;
	String city;
	String district;
	/**
	 * Expected values are "new", "edit" or "edit_no_delete", set only from the Intent's "type"
	 * extra.
	 */
	String type;
	/**
	 * Only read from the Intent and handed on to OrderDetailActivity after a new address is saved.
	 */
	private OrderDetail orderDetail;
	private DeliveryAddress deliveryAddress;

	/**
	 * Needs deliveryAddress, whose id picks the record. Province, city and district come from the
	 * fields set in showReceiverData or onActivityResult, not from the arguments.
	 */
	void updateAddress(String name, String tel, String addr) {
		UpdateOrderAddressJob job = new UpdateOrderAddressJob();
		job.setmName(name);
		job.setmTel(tel);
		job.setmProvince(province);
		job.setmCity(city);
		job.setmDistrict(district);
		job.setmAddr(addr);
		job.setmId(deliveryAddress.id);
		jobManager.addJob(job);
	}

	/**
	 * Sends the same fields as updateAddress but no id. The activity's class name is attached so
	 * that onEventMainThread(AddressAddedEvent) can ignore add results meant for other screens.
	 */
	final void saveAddress(String name, String tel, String addr) {
		SaveOrderAddressJob job = new SaveOrderAddressJob();
		job.setmName(name);
		job.setmTel(tel);
		job.setmProvince(province);
		job.setmCity(city);
		job.setmDistrict(district);
		job.setmAddr(addr);
		job.setActivityName(getClass().getName());
		jobManager.addJob(job);
	}

	/**
	 * Joins the parts with no separators and skips area only when it is null or empty; for example
	 * ("Zhejiang", "Hangzhou", "") gives "ZhejiangHangzhou".
	 */
	private String joinAddress(String province, String city, String area) {
		StringBuilder sb = new StringBuilder();
		sb.append(province);
		sb.append(city);
		if (!TextUtils.isEmpty(area)) sb.append(area);
		return sb.toString();
	}

	/**
	 * Needs deliveryAddress to be non-null; only its id is sent.
	 */
	final void deleteAddress() {
		DeteletOrderAddressJob job = new DeteletOrderAddressJob();
		job.setmId(deliveryAddress.id);
		jobManager.addJob(job);
	}

	private void bindViews() {
		name = (TextView) findViewById(R.id.name);
		tel = (TextView) findViewById(R.id.tel);
		addressArea = (TextView) findViewById(R.id.address_area);
		addressDetail = (EditText) findViewById(R.id.address_detail);
		editReceiverButton = (Button) findViewById(R.id.edit_receiver);
		deleteReceiverButton = (Button) findViewById(R.id.delete_receiver);
	}

	private void showReceiverData() {
		// For "new", nothing is prefilled, and province, city and district stay null until the
		// selector returns.
		if ("edit".equals(type) || "edit_no_delete".equals(type)) {
			if (deliveryAddress != null) {
				name.setText(deliveryAddress.name);
				tel.setText(deliveryAddress.tel);
				addressArea.setText(joinAddress(deliveryAddress.province, deliveryAddress.city, deliveryAddress.district));
				// Copying the parts into fields lets updateAddress send them even if the user
				// never reopens the selector.
				province = deliveryAddress.province;
				city = deliveryAddress.city;
				district = deliveryAddress.district;
				addressDetail.setText(deliveryAddress.addr);
				getActionBarHelper().setTitleText(getString(R.string.activity_label_receiver_edit));
				editReceiverButton.setText("更新收货人");
				// Only "edit" gets the delete button and its listener; "edit_no_delete" leaves the
				// button untouched.
				if ("edit".equals(type)) {
					deleteReceiverButton.setVisibility(View.VISIBLE);
					deleteReceiverButton.setOnClickListener(new DeleteReceiverClickListener(this));
				}
			}
		} else if ("new".equals(type)) {

		}
	}

	final void showDeleteDialog() {
		new AlertDialog.Builder(getActivityContext())
				.setTitle("系统提示")
				.setMessage("确定删除该地址")
				.setPositiveButton("确定", new ConfirmDeleteClickListener(this))
				.setNegativeButton("取消", new CancelDeleteClickListener(this))
				.create().show();
	}

	final void openAddressSelector() {
		Intent intent = new Intent(this, AddressSelector.class);
		// Request code 3 must match the check in onActivityResult.
		startActivityForResult(intent, 3);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 3 && resultCode == RESULT_OK) {
			this.province = data.getStringExtra("province");
			this.city = data.getStringExtra("city");
			// The selector returns the district under the key "area".
			this.district = data.getStringExtra("area");
			addressArea.setText(joinAddress(this.province, this.city, this.district));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acitvity_edit_receiver);
		// Without a "type" extra, the views are not bound and no click listeners are set.
		if (getIntent().hasExtra("type")) {
			type = getIntent().getStringExtra("type");
			orderDetail = getIntent().getParcelableExtra("orderDetail");
			deliveryAddress = getIntent().getParcelableExtra("edit_data");
			bindViews();
			showReceiverData();
			addressArea.setOnClickListener(new AddressAreaClickListener(this));
			editReceiverButton.setOnClickListener(new EditReceiverClickListener(this));
		}
	}

	public void onEventMainThread(AddressAddedEvent event) {
		// Only add results tagged with this activity's class name, as set in saveAddress, are
		// handled.
		if (TextUtils.equals(event.activityName, getClass().getName())) {
			if (event.status == 1) {
				Toast.makeText(getActivityContext(), event.message, Toast.LENGTH_SHORT).show();
				// In "new" mode the saved address and the carried orderDetail open
				// OrderDetailActivity. Any success finishes this screen, while any other status
				// only shows the message.
				if ("new".equals(type)) {
					Intent intent = new Intent(getActivityContext(), OrderDetailActivity.class);
					intent.putExtra("default_address", event.address);
					intent.putExtra("orderDetail", orderDetail);
					startActivity(intent);
				}
				finish();
			} else {
				Toast.makeText(getActivityContext(), event.message, Toast.LENGTH_SHORT).show();
			}
		}
	}

	public void onEventMainThread(AddressUpdatedEvent event) {
		// Update results are not filtered by activity name. On status 1 the updated address goes
		// back to the caller under "edit_data_result" with RESULT_OK, and other statuses are
		// ignored.
		if (event.status == 1) {
			Intent intent = new Intent();
			intent.putExtra("edit_data_result", event.address);
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	public void onEventMainThread(AddressChangedEvent event) {
		// Status 1 closes the screen; any other status shows the event's message and keeps the
		// screen open.
		if (event.status == 1) {
			finish();
		} else {
			ToastUtils.showToast(event.message);
		}
	}
}
