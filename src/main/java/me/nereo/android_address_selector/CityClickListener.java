/*
 * Handles a tap in the city list. It records the city and appends a label whose click leads back
 * to the city list. It then either ends the activity, when the city has no areas, or shows that
 * city's areas.
 */
package me.nereo.android_address_selector;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

class CityClickListener implements AdapterView.OnItemClickListener {

    final AddressSelector selector;

    CityClickListener(AddressSelector selector) {
        this.selector = selector;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Object object = adapterView.getAdapter().getItem(position);
        selector.selectedCity = (String)object;

        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Inflated with no parent; addView below attaches it with full-width, content-height
        // params.
        TextView selectedTxt = (TextView)selector.inflater.inflate(LayoutIds.cmp_selected_text, null, false);
        selectedTxt.setText((String) object);
        selectedTxt.setOnClickListener(new CityBackListener(this));
        selector.selectedAreaLayout.addView(selectedTxt, layout);

        // Null means the city JSON had no "a" array or no city name contained the picked one.
        // Either way the result carries only "province" and "city", with no "area" extra.
        selector.areas = selector.addressParser.findAreas(selector.cities, (String)object);
        if (selector.areas == null) {
            Intent intent = selector.getIntent();
            intent.putExtra("province", selector.selectedProvince);
            intent.putExtra("city", selector.selectedCity);

            selector.setResult(Activity.RESULT_OK, intent);
            selector.finish();
        } else {
            // A fresh adapter is built for each city because AreaAdapter keeps the list it was
            // given.
            selector.areaAdapter = new AreaAdapter(selector.areas);
            selector.areaList.setAdapter(selector.areaAdapter);
            selector.areaAdapter.notifyDataSetChanged();
            selector.cityList.setVisibility(View.GONE);
            selector.areaList.setVisibility(View.VISIBLE);
        }
    }
}
