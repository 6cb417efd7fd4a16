/*
 * Click handler that holds one image URL; on click it tags the tapped view with that URL and
 * reports both through onItemClickWithTag.
 */
package com.bramerix.customer.views;

import android.view.View;

class MultiImageUrlClickListener implements View.OnClickListener {

    final HorizentalMultiImageView multiImageView;
    final String url;

    MultiImageUrlClickListener(HorizentalMultiImageView multiImageView, String url) {
        this.multiImageView = multiImageView;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        // The tag is set even when no listener exists, so the view keeps the URL after the click.
        v.setTag(url);
        if (multiImageView.onItemClickListener != null) {
            multiImageView.onItemClickListener.onItemClickWithTag(v, (String) v.getTag());
        }
    }
}
