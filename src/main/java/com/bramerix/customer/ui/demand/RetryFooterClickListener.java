/*
 * Footer tap handler for the search results grid. Only while the footer shows ERROR does it
 * re-request fragment.page, the page number last set from a response. Taps in any other state do
 * nothing.
 */
package com.bramerix.customer.ui.demand;

import android.view.View;

import com.bramerix.customer.views.LoadingFooterView;

/**
 * 加载下一页错误时点击的重新加载触发器
 */
class RetryFooterClickListener implements View.OnClickListener {
    final DemandSearchResultFragment fragment;

    RetryFooterClickListener(DemandSearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.footerView.getState() ==
                LoadingFooterView.State.ERROR) {
            fragment.loadPage(fragment.page);
        }
    }
}
