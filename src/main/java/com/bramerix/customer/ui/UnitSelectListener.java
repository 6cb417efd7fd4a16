/*
 * Item handler for the unit popup that writes the chosen unit label into the activity's unit text
 * and then dismisses the popup window.
 */
package com.bramerix.customer.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

class UnitSelectListener implements AdapterView.OnItemClickListener {

    final FindGoodsActivity activity;
    final PopupWindow window;

    UnitSelectListener(FindGoodsActivity activity, PopupWindow window) {
        this.activity = activity;
        this.window = window;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String unit;
        // Positions 1 and 2 map to their own labels. Position 0 and any other position share the
        // default label, so an unexpected index still sets a unit.
        switch (position) {
            case 1:
                unit = "千克";
                break;
            case 2:
                unit = "码";
                break;
            case 0:
            default:
                unit = "米";
                break;
        }
        activity.unitText.setText(unit);
        window.dismiss();
    }
}
