package com.bramerix.customer.ui.demand;

import android.view.View;

class PullRefreshListener implements in.srain.cube.views.ptr.j {
    final ShopHomeFragment fragment;

    PullRefreshListener(ShopHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(in.srain.cube.views.ptr.e frame) {
        fragment.refresh();
    }

    @Override
    public boolean a(in.srain.cube.views.ptr.e frame, View content, View header) {
        return in.srain.cube.views.ptr.d.b(frame, content, header);
    }
}
