/*
 * A tap on the refresh button reloads the home data, making the same call that a pull-to-refresh
 * makes through HomePtrHandler.
 */
package com.bramerix.customer.ui.demand;

import android.view.View;

    class HomeRefreshClickListener implements View.OnClickListener {
        final HomeFragment owner;

        HomeRefreshClickListener(HomeFragment owner) {
        this.owner = owner;
        }

        //刷新按钮的点击事件
        @Override
        public void onClick(View v) {
            owner.loadHomeData();
        }
    }
