/*
 * Callbacks for a tapped cloth item and for the separate more action.
 */
package com.bramerix.customer.views;

import android.view.View;

import com.bramerix.customer.pojo.ClothDetail;

public interface HotClothListener {
    void onItemClick(View view, ClothDetail detail);
    void onMoreClick();
}
