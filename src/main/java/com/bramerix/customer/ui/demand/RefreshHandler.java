/*
 * Connects the pull-to-refresh layout to the fragment. A pull is allowed only when the library's
 * default check says the content can be pulled down, and each pull reloads page 1.
 */
package com.bramerix.customer.ui.demand;

import android.view.View;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class RefreshHandler implements PtrHandler {
  final DemandListFragment fragment;

  RefreshHandler(DemandListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onRefreshBegin(PtrFrameLayout frame) {
    fragment.refresh();
  }

  @Override
  public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
    return in.srain.cube.views.ptr.PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
  }
}
