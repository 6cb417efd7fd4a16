/*
 * Connects the pull-to-refresh frame to the recommend screen. The library asks checkCanDoRefresh
 * whether a pull may start, then calls onRefreshBegin.
 */
package com.bramerix.customer.ui;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Pull to refresh reloads the first page.
 */
class RefreshHandler extends PtrDefaultHandler {

    final CommodityRecommendActivity activity;

    RefreshHandler(CommodityRecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Allows a pull only when the content cannot scroll further up, using the library's
        // default check.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        activity.refresh();
    }
}
