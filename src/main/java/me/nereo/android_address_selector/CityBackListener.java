/*
 * Click handler on the city label in selectedAreaLayout. It takes the user back from the area list
 * to the city list.
 */
package me.nereo.android_address_selector;

import android.view.View;

class CityBackListener implements View.OnClickListener {
    final CityClickListener cityListener;

    CityBackListener(CityClickListener cityListener) {
        this.cityListener = cityListener;
    }

    @Override
    public void onClick(View view) {
        // Cities are looked up again from selectedProvince, which yields the list the province
        // click produced.
        cityListener.selector.cities = cityListener.selector.addressParser.findCities(cityListener.selector.provinces, cityListener.selector.selectedProvince);
        cityListener.selector.cityAdapter = new CityAdapter(cityListener.selector.cities);
        cityListener.selector.cityList.setAdapter(cityListener.selector.cityAdapter);
        cityListener.selector.cityAdapter.notifyDataSetChanged();
        cityListener.selector.cityList.setVisibility(View.VISIBLE);
        cityListener.selector.areaList.setVisibility(View.GONE);
        // Labels are appended in tap order, province then city, so index 1 is this city label.
        cityListener.selector.selectedAreaLayout.removeViewAt(1);
    }
}
