/*
 * Click handler for the order entry: when logged in it opens the shared WebActivity with a title
 * and an order-list page URL, otherwise it starts LoginActivity under request code 18.
 */
package com.bramerix.customer.ui.demand;

import android.content.Intent;
import android.view.View;

import com.bramerix.customer.ui.LoginActivity;
import com.bramerix.customer.ui.common.WebActivity;

class MyOrderClickListener implements View.OnClickListener {
    private final UserCenterFragment owner;

    //   region Constructor

    MyOrderClickListener(UserCenterFragment owner) {
        this.owner = owner;
    }
    //   endregion

    @Override
    public void onClick(View view) {
        if (owner.preferenceStore.isLogin()) {
            Intent intent = new Intent(owner.getActivity(), WebActivity.class);
            intent.putExtra("web_title", "我的订单");

            // url starts empty, but every case below assigns it, so an empty string never reaches
            // the web_url extra.
            String url = "";
            // build type this package was built with
            switch ("release") {
                // Because the switch selector is the fixed literal "release", only the release
                // case runs; the other cases are reached only if that literal is changed.
                case "debug":
                    url = "http://test-shop.example/#orderList";
                    break;
                case "preview":
                    url = "http://test-shop.example/#orderList";
                    break;
                case "release":
                    url = "http://shop.example/#orderList";
                    break;
                default:
                    url = "http://test-shop.example/#orderList";
                    break;
            }

            intent.putExtra("web_url", url);
            owner.startActivity(intent);
        }
        else {
            Intent intent = new Intent(owner.getActivity(), LoginActivity.class);
            owner.startActivityForResult(intent, 18);
        }
    }

}
