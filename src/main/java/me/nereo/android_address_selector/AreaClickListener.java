/*
 * Handles a tap in the area list, which is the last step. It records the area name, returns
 * province, city and area as RESULT_OK extras on the activity's own intent, and closes the
 * activity.
 */
package me.nereo.android_address_selector;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class AreaClickListener implements AdapterView.OnItemClickListener {

    final AddressSelector selector;

    AreaClickListener(AddressSelector selector) {
        this.selector = selector;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Object object = adapterView.getAdapter().getItem(position);
        selector.selectedArea = (String)object;

        Intent intent = selector.getIntent();
        intent.putExtra("province", selector.selectedProvince);
        intent.putExtra("city", selector.selectedCity);
        intent.putExtra("area", selector.selectedArea);

        // The result is set before finish so that it is delivered to the caller.
        selector.setResult(Activity.RESULT_OK, intent);
        selector.finish();
    }
}
