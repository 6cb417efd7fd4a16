/*
 * Callback that reports a tapped search result view and its ClothDetail.
 */
package com.bramerix.customer.views;

import android.view.View;

import com.bramerix.customer.pojo.ClothDetail;

public interface SearchClothDetailListener {
    void onItemClick(View view, ClothDetail detail);
}
