package com.bramerix.customer.ui.demand;

class ResetListRunnable implements Runnable {
  final DemandListFragment fragment;

  ResetListRunnable(DemandListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    // Scrolls back to the top before calling autoRefresh on the refresh layout.
    fragment.listView.setSelection(0);
    fragment.refreshLayout.autoRefresh();
  }
}
