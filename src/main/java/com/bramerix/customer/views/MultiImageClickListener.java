/*
 * Click handler for HorizentalMultiImageView that passes only the tapped view to onItemClick on
 * the view's listener, doing nothing when no listener is set.
 */
package com.bramerix.customer.views;

import android.view.View;

class MultiImageClickListener implements View.OnClickListener {


    final HorizentalMultiImageView multiImageView;

    MultiImageClickListener(HorizentalMultiImageView multiImageView) {
        this.multiImageView = multiImageView;
    }

    @Override
    public void onClick(View v) {
        if (multiImageView.onItemClickListener != null) {
            multiImageView.onItemClickListener.onItemClick(v);
        }
    }
}
