/*
 * Pull-to-refresh handler that lets a pull start only when the content is at its top, then asks
 * the all-demands fragment to reload.
 */
package com.bramerix.customer.ui.demand;

import android.util.Log;
import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class AllDemandRefreshHandler implements PtrHandler {
    final AllDemandFragment fragment;

    AllDemandRefreshHandler(AllDemandFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        Log.d("Bramerix", "onRefreshBegin(PtrFrameLayout ptrFrameLayout)");
        fragment.refresh();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Uses the library default, which allows the pull only when the content view cannot scroll
        // further up.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }
}
