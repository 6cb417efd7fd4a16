/*
 * Connects HomeFragment to a pull-to-refresh layout: a pull reloads the home data, and whether a
 * pull may start is left to PtrDefaultHandler's default content check.
 */
package com.bramerix.customer.ui.demand;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class HomePtrHandler implements PtrHandler {
  final HomeFragment owner;

  HomePtrHandler(HomeFragment owner) {
    this.owner = owner;
  }

  //加载主页数据
  @Override
  public void onRefreshBegin(PtrFrameLayout frame) {
    owner.loadHomeData();
  }

  @Override
  public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
    return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
  }
}
