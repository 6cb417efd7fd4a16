/*
 * Handles taps on ShopHomeFragment's header search button, throttled through
 * ThrottledClickListener's onSingleClick hook. It opens the filter screen only while the button
 * shows one fixed label; any other text ignores the tap.
 */
package com.bramerix.customer.ui.demand;

import android.view.View;

import com.bramerix.customer.utils.ThrottledClickListener;

class FilterButtonClickListener extends ThrottledClickListener {
    final ShopHomeFragment fragment;

    FilterButtonClickListener(ShopHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onSingleClick(View view) {
        if ("筛选".equals(fragment.searchButton.getText().toString())) {
            fragment.openFilter();
        }
    }
}
