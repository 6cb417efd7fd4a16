package com.bramerix.customer.jobs;

import com.bramerix.customer.api.CustomerApi;
import com.bramerix.customer.pojo.ClothDetail;
import com.bramerix.customer.pojo.wrapper.ResponseWrapper;

import de.greenrobot.event.EventBus;

/**
 * Loads the products of one recommended shop owner into job.shops[index]. job.shopIndex counts
 * the finished loaders; the last one to finish posts the job's event with all shops.
 */
class ShopOwnerLoader implements Runnable {

    final GetRecommendShopJob job;
    final int index;
    final String userId;

    ShopOwnerLoader(GetRecommendShopJob job, int index, String userId) {
        this.job = job;
        this.index = index;
        this.userId = userId;
    }

    @Override
    public void run() {
        ResponseWrapper<ClothDetail> wrapper = null;
        try {
            wrapper = new CustomerApi().listClothsByUserId(null, userId, 1, 4);
        } finally {
            synchronized (job) {
                // A failed owner keeps products null; the shop is still listed.
                if (wrapper != null && wrapper.success == 1 && wrapper.page != null) {
                    job.shops.get(index).products = wrapper.page.result;
                }
                job.shopIndex++;
                if (job.shopIndex == job.shops.size()) {
                    job.event.list = job.shops;
                    EventBus.getDefault().post(job.event);
                }
            }
        }
    }
}
