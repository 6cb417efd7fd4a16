/*
 * Connects the pull-to-refresh frame to ExploreFragment2: a completed pull reloads the first page.
 */
package com.bramerix.customer.ui.demand;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class RefreshHandler3 implements PtrHandler {
    final ExploreFragment2 fragment;

    RefreshHandler3(ExploreFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        fragment.loadFirstPage();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Allows a pull only when the library's default check finds the content can be pulled
        // down, meaning it is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }
}
