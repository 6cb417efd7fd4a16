package com.bramerix.customer.task;

import android.content.Context;

import com.bramerix.customer.api.CustomerApi;
import com.bramerix.customer.model.IntResponse;
import com.bramerix.customer.pojo.User;
import com.bramerix.customer.prefs.PreferenceStore;
import com.bramerix.customer.pojo.wrapper.ResponseWrapper;

import de.greenrobot.event.EventBus;

/**
 * Adds goodsId to the logged-in user's favourites. Blocking, so it runs on the dispatcher's
 * worker; the result is posted as an IntResponse whose value is the caller's flag.
 */
public class FavoriteTask implements Runnable {

    private PreferenceStore preferences;
    private String goodsId;
    private int flag;

    public FavoriteTask(Context context) {
        preferences = new PreferenceStore(context);
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    @Override
    public void run() {
        IntResponse event = new IntResponse();
        event.value = flag;
        User user = preferences.getUser();
        ResponseWrapper wrapper = new CustomerApi().saveClothFavorite(user != null ? user.id : null, goodsId);
        if (wrapper != null) {
            event.code = wrapper.success == 1 ? 1 : 2;
            event.errorDetail = wrapper.msg;
        } else {
            event.code = 2;
            event.errorDetail = "服务器错误";
        }
        EventBus.getDefault().post(event);
    }
}
