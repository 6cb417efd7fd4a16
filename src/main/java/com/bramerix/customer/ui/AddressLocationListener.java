/*
 * Receives a location fix for the address editor and writes the province, city and district
 * straight into the activity's fields, which the save listener later reads. Either outcome hides
 * the loading view and re-enables the area picker. A null fix resets the three fields to null and
 * restores the grey placeholder text, so saving stays blocked until an area is chosen.
 */
package com.bramerix.customer.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

class AddressLocationListener implements com.baidu.location.BDLocationListener {
    final AddressEditorActivity activity;

    AddressLocationListener(AddressEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveLocation(com.baidu.location.BDLocation location) {
        activity.loadingView.setVisibility(View.GONE);
        activity.areaView.setEnabled(true);
        if (location != null) {
            activity.province = location.getProvince();
            activity.city = location.getCity();
            activity.area = location.getDistrict();
            activity.areaView.setText(activity.joinAddress(activity.province, activity.city, activity.area));
        } else {
            activity.areaView.setText("省、市、区");
            activity.areaView.setTextColor(Color.parseColor("#818181"));
            activity.province = null;
            activity.city = null;
            activity.area = null;
            Toast.makeText(activity.getActivityContext(), "获取地理位置失败", Toast.LENGTH_SHORT).show();
        }
    }
}
