/*
 * Callback that receives a tapped image view, its position and all the image URLs.
 */
package com.bramerix.customer.views;

import android.view.View;

import java.util.ArrayList;

public interface ShopImageListener {
    void onItemClick(View view, int position, ArrayList<String> images);
}
