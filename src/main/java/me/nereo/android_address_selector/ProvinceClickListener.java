/*
 * Handles a tap in the province list. It records the province and appends a label whose click
 * returns to this list. It then shows the matching cities in place of the provinces.
 */
package me.nereo.android_address_selector;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ProvinceClickListener implements AdapterView.OnItemClickListener {

    final AddressSelector selector;

    ProvinceClickListener(AddressSelector selector) {
        this.selector = selector;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Object object = adapterView.getAdapter().getItem(position);
        selector.selectedProvince = (String)object;

        // Full width and content height for the label added below.
        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView selectedTxt = (TextView)selector.inflater.inflate(LayoutIds.cmp_selected_text, null, false);
        selectedTxt.setText((String) object);
        selectedTxt.setOnClickListener(new ProvinceBackListener(this));
        selector.selectedAreaLayout.addView(selectedTxt, layout);

        selector.cities = selector.addressParser.findCities(selector.provinces, (String)object);
        // The adapter is recreated on each pick because CityAdapter holds the list it was built
        // with. notifyDataSetChanged then redraws the city rows.
        selector.cityAdapter = new CityAdapter(selector.cities);
        selector.cityList.setAdapter(selector.cityAdapter);
        selector.cityAdapter.notifyDataSetChanged();
        selector.provinceList.setVisibility(View.GONE);
        selector.cityList.setVisibility(View.VISIBLE);
    }
}
