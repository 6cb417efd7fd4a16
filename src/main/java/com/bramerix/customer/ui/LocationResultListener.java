/*
 * Stores the province, city and district from each location fix on RegisterActivity, then strips
 * administrative suffix characters from the names.
 */
package com.bramerix.customer.ui;

import android.text.TextUtils;

class LocationResultListener implements com.baidu.location.BDLocationListener {
    final RegisterActivity activity;

    LocationResultListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveLocation(com.baidu.location.BDLocation bdLocation) {
        // A null fix leaves the earlier values on the activity unchanged.
        if (bdLocation != null) {
            activity.province = bdLocation.getProvince();// 获取用户所在省信息
            activity.city = bdLocation.getCity();// 获取用户所在城市信息
            activity.area = bdLocation.getDistrict(); // 获取用户所在区信息
            // Stripping runs only when a province is present: every 省 and 市 is removed from the
            // province, and every 市 from the city.
            if (!TextUtils.isEmpty(activity.province)) {
                activity.province = activity.province.replace("省", "").replace("市", "");
                activity.city = activity.city.replace("市", "");
            }
        }
    }
}
