/*
 * Collects a region (province, city, area) and a street detail, starting either from values passed
 * in the launching intent or, when none are passed, with a location request running. Choosing a
 * region goes through AddressSelector under request code 3; the parts are kept in separate fields
 * and shown joined in areaView. The Baidu LocationClient from App is started only in the location
 * branch, stopped in onStop and has its listener unregistered in onDestroy.
 */
package com.bramerix.customer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bramerix.customer.App;
import com.bramerix.customer.R;
import com.bramerix.customer.ui.base.LoginSyncActivity;

import me.nereo.android_address_selector.AddressSelector;

public class AddressEditorActivity extends LoginSyncActivity {
    EditText detailInput;
    TextView areaView;

    /**
     * Hold the region parts separately from the joined text shown in areaView, since that text has
     * no separators to split on.
     */
    String province;
    String city;
    String area;
    View loadingView;
    private Button submitButton;
    private com.baidu.location.LocationClient locationClient;
    private AddressLocationListener locationListener;

    /**
     * Concatenates with no separators, unlike AddressActivity, e.g. "Guangdong", "Shenzhen",
     * "Nanshan" gives "GuangdongShenzhenNanshan"; an empty or null area is left out.
     */
    String joinAddress(String province, String city, String area) {
        StringBuilder builder = new StringBuilder();
        builder.append(province);
        builder.append(city);
        if (!TextUtils.isEmpty(area)) builder.append(area);
        return builder.toString();
    }

    final void openAddressSelector() {
        Intent intent = new Intent(this, AddressSelector.class);
        startActivityForResult(intent, 3);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 3 && resultCode == RESULT_OK) {
            String province = data.getStringExtra("province"),
                    city = data.getStringExtra("city"),
                    area = data.getStringExtra("area");
            this.province = province;
            this.city = city;
            this.area = area;
            areaView.setText(joinAddress(province, city, area));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_edit);

        loadingView = findViewById(R.id.location_loading);
        loadingView.setVisibility(View.VISIBLE);

        // 省 / 市 / 区县
        areaView = (TextView) findViewById(R.id.store_address_area);
        areaView.setOnClickListener(new AddressEditorClickListener(this));
        // 街道门牌号
        detailInput = (EditText) findViewById(R.id.store_address_detail);
        // 提交按钮
        submitButton = (Button) findViewById(R.id.submit);
        submitButton.setOnClickListener(new AddressSaveClickListener(this));

        // Only the presence of a province extra picks this branch; city, area and address_addr are
        // read without checks and may be null.
        if (getIntent().hasExtra("province")) {
            // 已经有详情, 禁用位置
            loadingView.setVisibility(View.GONE);
            areaView.setEnabled(true);

            String province = getIntent().getStringExtra("province"),
                    city = getIntent().getStringExtra("city"),
                    area = getIntent().getStringExtra("area"),
                    detail = getIntent().getStringExtra("address_addr");
            this.province = province;
            this.city = city;
            this.area = area;
            areaView.setText(joinAddress(province, city, area));
            detailInput.setText(detail);
        } else {
            // 定位
            locationClient = App.getInstance().getLocationClient();
            // Kept in a field so onDestroy unregisters the same listener instance that was
            // registered here.
            locationListener = new AddressLocationListener(this);
            locationClient.registerLocationListener(locationListener);
            locationClient.start();
            locationClient.requestLocation();

            areaView.setText("正在获取地理位置");
            // The region view stays disabled in this branch, so the selector cannot be opened from
            // it here; only the branch above enables it.
            areaView.setEnabled(false);
        }
    }

    @Override
    protected void onStop() {
        // The null check covers the branch with intent extras, where no client was ever obtained;
        // stop is called only if the client reports it is running.
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stop();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (locationClient != null && locationListener != null) {
            locationClient.unRegisterLocationListener(locationListener);
        }
        super.onDestroy();
    }
}
