/*
 * Restores the normal background of the unit area when the unit popup closes, undoing the
 * background set by ExpandSpinnerClickListener.
 */
package com.bramerix.customer.ui;

import android.widget.PopupWindow;

import com.bramerix.customer.R;

class PopupDismissListener implements PopupWindow.OnDismissListener {

    final FindGoodsActivity activity;

    PopupDismissListener(FindGoodsActivity activity) {
        this.activity = activity;
    };

    @Override
    public void onDismiss() {
        activity.clothUnitArea.setBackgroundResource(R.drawable.all_input_normal);
    }
}
