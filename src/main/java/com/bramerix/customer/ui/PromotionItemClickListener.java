/*
 * Opens the detail screen for a tapped promotion item, fetched by position from the list's
 * adapter. A null item does nothing.
 */
package com.bramerix.customer.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bramerix.customer.pojo.ClothDetail;
import com.bramerix.customer.ui.common.ErrorActivity;

class PromotionItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final PromotionActivity activity;

    PromotionItemClickListener(PromotionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        ClothDetail item = (ClothDetail) adapterView.getAdapter().getItem(
                position);
        if (item != null) {
            // A negative status, for example -1, sends the user to ErrorActivity with error_type 0
            // instead of the detail screen. A status of 0 or above passes the ClothDetail itself
            // as "extra_data" to ProductDetailActivity.
            if (item.status<0) {
                Intent intent = new Intent(activity.getActivityContext(), ErrorActivity.class);
                intent.putExtra("error_type",
                        0);
                activity.startActivity(intent);
               return;
            }
            Intent intent = new Intent(activity.getActivityContext(), ProductDetailActivity.class);
            intent.putExtra("extra_data", item);
            activity.startActivity(intent);
        }
    }
}
