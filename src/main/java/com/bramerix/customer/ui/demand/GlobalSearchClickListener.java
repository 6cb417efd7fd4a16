/*
 * Click handler that opens GlobalSearchActivity from the stock fragment's activity. It passes no
 * extras and starts the activity without a request code, so no result returns to the fragment.
 */
package com.bramerix.customer.ui.demand;

import android.content.Intent;
import android.view.View;

import com.bramerix.customer.ui.GlobalSearchActivity;

/**
 * 启动存货文字搜索的点击监听器
 */
class GlobalSearchClickListener implements View.OnClickListener {
    final ProductStockFragment fragment;

    GlobalSearchClickListener(ProductStockFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getActivity(), GlobalSearchActivity.class);
        fragment.startActivity(intent);
    }
}
