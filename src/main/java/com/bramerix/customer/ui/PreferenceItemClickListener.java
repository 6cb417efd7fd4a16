package com.bramerix.customer.ui;

import com.bramerix.customer.pojo.Preferences;

/**
 * Shows the new discount and total after a preference is checked or unchecked.
 */
class PreferenceItemClickListener implements com.bramerix.customer.views.PreferenceItemClickListener {

    final FlowerConfirmActivity activity;

    PreferenceItemClickListener(FlowerConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, Preferences preferences) {
        activity.couponPriceView.setText(String.format("- %.2f元", activity.preferencesView.getTotalPreferences()));
        activity.totalPriceView.setText(activity.getPreferenceTotalText());
    }
}
