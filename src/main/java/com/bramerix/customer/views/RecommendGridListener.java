/*
 * Callback that receives a tapped position, the grid and all the ClothDetail items it shows.
 */
package com.bramerix.customer.views;

import com.bramerix.customer.pojo.ClothDetail;

import java.util.List;

public interface RecommendGridListener {
    void onItemClick(int position, RecommendGridView view, List<ClothDetail> details);
}
