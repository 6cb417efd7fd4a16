/*
 * Receives a clicked product view together with its ClothDetail data.
 */
package com.bramerix.customer.views;

import android.view.View;

import com.bramerix.customer.pojo.ClothDetail;

public interface ProductItemCallback {
    void onItemClick(View view, ClothDetail data);
}
