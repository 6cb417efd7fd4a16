/*
 * Opens the unit popup of FindGoodsActivity and gives the unit area its expanded background;
 * PopupDismissListener restores the normal background afterwards.
 */
package com.bramerix.customer.ui;

import android.view.View;

import com.bramerix.customer.R;

class ExpandSpinnerClickListener implements View.OnClickListener {

    final FindGoodsActivity activity;

    ExpandSpinnerClickListener(FindGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showUnitPopup();
        activity.clothUnitArea.setBackgroundResource(R.drawable.all_select_up);
    }
}
