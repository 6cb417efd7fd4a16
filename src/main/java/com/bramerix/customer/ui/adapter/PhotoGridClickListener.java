/*
 * Handles taps in a buyer row's photo grid. When BuyerUserAdapter.showPrice is set, it opens
 * ImageSliderActivity at the tapped position with the grid's image list, with preview and saving
 * enabled. Otherwise it only shows a toast.
 */
package com.bramerix.customer.ui.adapter;

import android.content.Intent;

import com.bramerix.customer.ui.common.ImageSliderActivity;
import com.bramerix.customer.utils.ToastUtils;
import com.bramerix.customer.views.PhotoGridListener;
import com.bramerix.customer.views.PhotoGridView;

import java.util.ArrayList;
import java.util.List;

class PhotoGridClickListener implements PhotoGridListener {

    final BuyerViewHolder holder;

    PhotoGridClickListener(BuyerViewHolder holder) {
        super();
        this.holder = holder;
    }

    @Override
    public void onItemClick(int position, PhotoGridView photoGridView,
            List<String> images) {
        if (BuyerUserAdapter.showPrice) {
            Intent intent = new Intent(holder.adapter.context, ImageSliderActivity.class);
            intent.putExtra("image_position", position);
            intent.putExtra("extra_show_preview", true);
            intent.putExtra("extra_can_save", true);
            // The list is copied into an ArrayList because putStringArrayListExtra accepts only
            // that type.
            intent.putStringArrayListExtra("image_array", new ArrayList<>(images));
            holder.adapter.context.startActivity(intent);
        } else {
            ToastUtils.show("您看不了别人家的图哦");
        }
    }
}
