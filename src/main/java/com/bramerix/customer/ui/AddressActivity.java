/*
 * Edits the delivery contact and address (recipient, phone, zip code, region, street) held on the
 * locally stored user. onCreate prefills every input from preferenceStore, the region line is
 * filled from the AddressSelector result under request code 1, and saveAddress queues an
 * UpdateAddressJob on jobManager. A UserDetailResponse then settles the outcome: on code 1 it
 * shows a toast and refills the inputs, and when a user came back it stores it and finishes with
 * the saved address as result extras.
 */
package com.bramerix.customer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bramerix.customer.R;
import com.bramerix.customer.jobs.UpdateAddressJob;
import com.bramerix.customer.model.UserDetailResponse;
import com.bramerix.customer.pojo.User;
import com.bramerix.customer.ui.base.LoginSyncActivity;

import me.nereo.android_address_selector.AddressSelector;

public class AddressActivity extends LoginSyncActivity {
    /**
     * Package-private, unlike areaView and submitButton, so other classes in this package can
     * reach these inputs directly.
     */
    EditText receiveNameInput;
    EditText receivePhoneInput;
    EditText zipcodeInput;
    TextView addressView;
    private View areaView;
    EditText detailInput;
    private Button submitButton;

    /**
     * Does no checking itself: each argument goes into the job as given, along with the currently
     * stored user, and the job is only queued, so nothing is returned to the caller.
     */
    final void saveAddress(String name, String phoneNumber, String zipcode, String addressCrumb, String addressDetail) {
        // 准备保存
        UpdateAddressJob job = new UpdateAddressJob();
        job.setName(name);
        job.setPhone(phoneNumber);
        job.setZipcode(zipcode);
        job.setArea(addressCrumb);
        job.setStreet(addressDetail);
        job.setUser(preferenceStore.getUser());
        jobManager.addJob(job);
    }

    private void fillAddressFields() {
        User user = preferenceStore.getUser();
        // With no stored user the inputs keep their current text and only an error is logged.
        if (user != null) {
            receiveNameInput.setText(user.receiveName);
            receivePhoneInput.setText(user.receiveTel);
            zipcodeInput.setText(user.receiveZipCode);
            addressView.setText(user.receiveLoc);
            detailInput.setText(user.receiveAddr);
        } else {
            Log.e("Bramerix", "获取不到地址");
        }
    }

    final void openAddressSelector() {
        Intent intent = new Intent(this, AddressSelector.class);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful selector result is handled; a cancelled pick leaves the previous
        // region text untouched.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            String province = data.getStringExtra("province"),
                    city = data.getStringExtra("city"),
                    area = data.getStringExtra("area");
            // Joins with single spaces and drops an empty area, e.g. "Guangdong", "Shenzhen", ""
            // gives "Guangdong Shenzhen", while area "Nanshan" gives "Guangdong Shenzhen Nanshan".
            StringBuilder sb = new StringBuilder();
            sb.append(province);
            sb.append(" ");
            sb.append(city);
            if (!TextUtils.isEmpty(area)) {
                sb.append(" ");
                sb.append(area);
            }
            addressView.setText(sb.toString());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);

        // 收货人姓名
        receiveNameInput = (EditText) findViewById(R.id.real_name);
        // 收货人手机号
        receivePhoneInput = (EditText) findViewById(R.id.phone);
        // 邮编
        zipcodeInput = (EditText) findViewById(R.id.zipcode);
        // 省 / 市 / 区县
        addressView = (TextView) findViewById(R.id.address);
        areaView = findViewById(R.id.address_area);
        areaView.setOnClickListener(new AddressClickListener(this));
        // 街道门牌号
        detailInput = (EditText) findViewById(R.id.adress_detail);
        // 提交按钮
        submitButton = (Button) findViewById(R.id.submit);
        submitButton.setOnClickListener(new AddressSubmitListener(this));

        // 读取本地存储的地址
        fillAddressFields();
    }

    public void onEventMainThread(UserDetailResponse event) {
        // Code 1 counts as success; any other code takes the failure branch. In both branches a
        // non-empty errorDetail from the response is shown in place of the fixed string.
        if (event.code == 1) {
            // 更新成功
            if (TextUtils.isEmpty(event.errorDetail)) {
                Toast.makeText(this, R.string.toast_user_address_success,
                        Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, event.errorDetail,
                        Toast.LENGTH_SHORT).show();
            }

            fillAddressFields();

            // 返回上级页面
            if (event.user != null) {
                preferenceStore.saveUser(event.user);
                // The caller must read these extras by the keys receiver, phone, zipcode, area and
                // street.
                Intent data = new Intent();
                data.putExtra("receiver", event.user.receiveName);
                data.putExtra("phone", event.user.receiveTel);
                data.putExtra("zipcode", event.user.receiveZipCode);
                data.putExtra("area", event.user.receiveLoc);
                data.putExtra("street", event.user.receiveAddr);
                setResult(RESULT_OK, data);
                finish();
            }
        } else {
            // 更新失败
            if (TextUtils.isEmpty(event.errorDetail)) {
                Toast.makeText(this, R.string.toast_user_address_error,
                        Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, event.errorDetail,
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
}
