/*
 * Reacts to the buy-type radio group of the order form by asking the activity to display the
 * commodity's matching price.
 */
package com.bramerix.customer.ui;

import android.widget.RadioGroup;

import com.bramerix.customer.R;

/**
 * Shows the price of the checked buy type: download or cut.
 */
class BuyTypeCheckListener implements RadioGroup.OnCheckedChangeListener {

    final FlowerMakeOrderActivity activity;

    BuyTypeCheckListener(FlowerMakeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only radio_download picks the download price. Any other checked id, including -1 when
        // the group is cleared, shows the cut price.
        if (checkedId == R.id.radio_download) {
            activity.showPrice(activity.commodity.getDownloadPrice());
        } else {
            activity.showPrice(activity.commodity.getCutPrice());
        }
    }
}
