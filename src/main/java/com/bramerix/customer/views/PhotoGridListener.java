/*
 * Callback that receives a tapped position, its grid and that grid's URL list.
 */
package com.bramerix.customer.views;

import java.util.List;

public interface PhotoGridListener {
    void onItemClick(int position, PhotoGridView view, List<String> urls);
}
