/*
 * Click handler on the province label. It resets the screen to the first step, with only the
 * province list showing.
 */
package me.nereo.android_address_selector;

import android.view.View;

class ProvinceBackListener implements View.OnClickListener{
    final ProvinceClickListener provinceListener;

    ProvinceBackListener(ProvinceClickListener provinceListener) {
        this.provinceListener = provinceListener;
    }

    @Override
    public void onClick(View view) {
        // The new adapter wraps the provinces list loaded at start, so nothing is parsed again.
        provinceListener.selector.provinceAdapter = new ProvinceAdapter(provinceListener.selector.provinces);
        provinceListener.selector.provinceList.setAdapter(provinceListener.selector.provinceAdapter);
        provinceListener.selector.provinceAdapter.notifyDataSetChanged();
        provinceListener.selector.provinceList.setVisibility(View.VISIBLE);
        provinceListener.selector.cityList.setVisibility(View.GONE);
        provinceListener.selector.areaList.setVisibility(View.GONE);
        // Removes the province label and any city label. selectedProvince and selectedCity keep
        // their old values until the next taps overwrite them.
        provinceListener.selector.selectedAreaLayout.removeAllViews();
    }
}
