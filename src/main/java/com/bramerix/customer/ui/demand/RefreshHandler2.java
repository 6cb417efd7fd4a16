/*
 * Pull-to-refresh handler for the shop grid: a pull reloads cloth from page 1. Pulling is allowed
 * only when the library's default check reports that the content can be pulled down.
 */
package com.bramerix.customer.ui.demand;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class RefreshHandler2 implements PtrHandler {
    final ShopClothFragment owner;

    RefreshHandler2(ShopClothFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        owner.refresh();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, content, header);
    }
}
