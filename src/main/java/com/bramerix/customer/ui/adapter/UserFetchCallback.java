/*
 * Receives the seller lookup started by ClothSearchAdapter.getView. onError does nothing, so the
 * store fields stay empty; onSuccess with success 1 caches the user on the item, which lets later
 * binds skip the request, and binds the row through the key, the SearchItemHolder given as the
 * request key.
 */
package com.bramerix.customer.ui.adapter;

import com.bramerix.customer.request.RequestCallback;
import com.bramerix.customer.request.RequestKey;
import com.bramerix.customer.pojo.ClothDetail;
import com.bramerix.customer.pojo.User;
import com.bramerix.customer.pojo.wrapper.ObjectWrapper;

/**
 * Get user info
 */
class UserFetchCallback implements RequestCallback {
    final ClothSearchAdapter adapter;
    final ClothDetail item;

    UserFetchCallback(ClothSearchAdapter searchAdapter,
                      ClothDetail clothdetail) {
        adapter = searchAdapter;
        item = clothdetail;
    }


	@Override
	public void onError(RequestKey key) {
	}

	@Override
    public void onSuccess(RequestKey key, String url, Object response) {
        ObjectWrapper<User> wrapper = (ObjectWrapper<User>) response;
        if (wrapper.success == 1) {
            item.user = wrapper.obj;
            adapter.bindUser(wrapper.obj, (SearchItemHolder) key);
        }
    }
}
