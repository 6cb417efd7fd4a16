package com.bramerix.customer.ui.demand;

import android.content.Intent;
import android.view.View;

import com.bramerix.customer.ui.ShopInfoActivity;

class ShopInfoClickListener implements View.OnClickListener {
    final ShopHomeFragment fragment;

    ShopInfoClickListener(ShopHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getActivity(), ShopInfoActivity.class);
        // For the viewer's own shop, the preferenceStore.getUser() user is passed instead of getShop().
        // Both have the same id.
        if (fragment.isOwnShop()) {
            intent.putExtra("extra_data", fragment.preferenceStore.getUser());
        } else {
            intent.putExtra("extra_data", fragment.getShop());
        }
        fragment.startActivity(intent);
    }
}
