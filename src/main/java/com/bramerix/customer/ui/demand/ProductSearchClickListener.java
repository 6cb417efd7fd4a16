/*
 * Opens the product search entry screen for a single shop, sending that shop's id and its tag as
 * extras.
 */
package com.bramerix.customer.ui.demand;

import android.content.Intent;
import android.view.View;

import com.bramerix.customer.pojo.User;
import com.bramerix.customer.ui.ProductSearchEntryActivity;

class ProductSearchClickListener implements View.OnClickListener {
    final ShopHomeFragment fragment;
    /**
     * This is captured when the header is built. If ShopHomeFragment later replaces its shop, this
     * listener still sends the earlier object's values.
     */
    final User shop;

    ProductSearchClickListener(ShopHomeFragment fragment, User shop) {
        this.fragment = fragment;
        this.shop = shop;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getActivity(), ProductSearchEntryActivity.class);
        intent.putExtra("extra_shop_id", shop.id);
        intent.putExtra("extra_shop_search_string", shop.tag);
        fragment.startActivity(intent);
    }
}
