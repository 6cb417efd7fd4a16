/*
 * Holds the image, title and subtitle views of one home-list row and fills them from a HomeList
 * item. The image URL is resolved through ImageUrlUtils and loaded by Picasso, while h1 and h2
 * become the title and subtitle.
 */
package com.bramerix.customer.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramerix.customer.R;
import com.bramerix.customer.pojo.HomeList;
import com.bramerix.customer.utils.ImageUrlUtils;
import com.squareup.picasso.Picasso;

class HomeViewHolder {
    ImageView image;
    TextView title;
    TextView subTitle;
    
    final HomeListAdapter adapter;
    
    HomeViewHolder(HomeListAdapter adapter, View view) {
        this.adapter = adapter;
        image = (ImageView) view.findViewById(R.id.image);
        title = (TextView) view.findViewById(R.id.title);
        subTitle = (TextView) view.findViewById(R.id.sub_titlt);
        view.setTag(this);
    }

    void bind(HomeList item) {
        if (item != null) {
            // Tagging the request with the context lets Picasso pause or cancel all loads for that
            // context as a group.
            Picasso.with(adapter.context)
            .load(ImageUrlUtils.resolveUrl(item.img))
            .placeholder(R.drawable.img_loading)
            .error(R.drawable.img_loading)
            .tag(adapter.context)
            .into(image);
            title.setText(item.h1);
            subTitle.setText(item.h2);
        }
    }
    
}
