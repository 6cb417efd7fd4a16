/*
 * Receives a click on a chat item view together with its position.
 */
package com.bramerix.customer.views;

import android.view.View;

public interface ChatItemClickCallback {
    void onItemClick(View view, int position);
}
