/*
 * Connects ShopHomeFragment's pull-to-refresh layout to its data load. A started pull reloads page
 * one, and whether a pull may begin is left to the library's default content check.
 */
package com.bramerix.customer.ui.demand;

import android.view.View;

class PullRefreshListener implements in.srain.cube.views.ptr.PtrHandler {
    final ShopHomeFragment fragment;

    PullRefreshListener(ShopHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefreshBegin(in.srain.cube.views.ptr.PtrFrameLayout frame) {
        fragment.refresh();
    }

    @Override
    public boolean checkCanDoRefresh(in.srain.cube.views.ptr.PtrFrameLayout frame, View content, View header) {
        return in.srain.cube.views.ptr.PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }
}
