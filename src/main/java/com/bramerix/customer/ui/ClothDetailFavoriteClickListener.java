/*
 * Toggles whether a cloth is collected from its detail page, and sends logged-out users to the
 * login screen instead.
 */
package com.bramerix.customer.ui;

import android.content.Intent;
import android.view.View;

import com.bramerix.customer.pojo.ClothDetail;

class ClothDetailFavoriteClickListener implements View.OnClickListener {

    final ClothDetailActivity activity;
    final ClothDetail detail;

    ClothDetailFavoriteClickListener(ClothDetailActivity activity, ClothDetail detail) {
        this.activity = activity;
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {

        // action for collect and cancel collect
        if (activity.preferenceStore.isLogin()) {

            // A zero isFavorite leads to collectCloth. Every other value, not only 1, cancels the
            // collection by the detail's id.
            if (detail.isFavorite == 0) {

                activity.collectCloth();

            } else {

                activity.cancelCollect(detail.id);

            }

        } else {

            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);

        }


    }

}
