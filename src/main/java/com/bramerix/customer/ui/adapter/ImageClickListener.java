/*
 * Opens ImageSliderActivity at a fixed position when clicked. It passes a copy of the
 * ImageSliderAdapter's paths, with flags that allow saving and turn preview off. The position is
 * captured at construction, so it must equal the clicked image's index in paths.
 */
package com.bramerix.customer.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.bramerix.customer.ui.common.ImageSliderActivity;

import java.util.ArrayList;

class ImageClickListener implements View.OnClickListener {

    final int position;

    final ImageSliderAdapter adapter;

    ImageClickListener(ImageSliderAdapter adapter, int position) {
        super();
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, ImageSliderActivity.class);
        intent.putExtra("image_position", position);
        intent.putExtra("extra_can_save", true);
        intent.putExtra("extra_show_preview", false);
        intent.putStringArrayListExtra("image_array", new ArrayList<>(adapter.paths));
        adapter.context.startActivity(intent);
    }
}
