/*
 * Click handler for one PhotoGridView cell; it reports the cell's position, the grid and the
 * grid's data list to itemClickListener, which must already be set.
 */
package com.bramerix.customer.views;

import android.view.View;

class PhotoGridClickListener implements View.OnClickListener {

    final PhotoGridView view;
    final int position;

    PhotoGridClickListener(PhotoGridView view, int position) {
        this.view = view;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        view.itemClickListener.onItemClick(position, view, view.data);
    }
}
