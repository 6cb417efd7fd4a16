/*
 * Item click handler for the unit popup list that maps the clicked row to a unit label. It stores
 * the label in the activity's unit field, shows it in unitView and then closes the popup.
 */
package com.bramerix.customer.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

class FindGoodsUnitPopupListener implements AdapterView.OnItemClickListener {

    final FindGoodsActivity activity;
    final PopupWindow popupWindow;

    FindGoodsUnitPopupListener(FindGoodsActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Only positions 0, 1 and 2 set a label. Any other position leaves unit unchanged, but the
        // text view is still refreshed and the popup still dismissed.
        switch (i) {
            case 0:
                activity.unit = "米";
                break;
            case 1:
                activity.unit = "千克";
                break;
            case 2:
                activity.unit = "码";
                break;
        }
        activity.unitView.setText(activity.unit);
        popupWindow.dismiss();
    }
}
