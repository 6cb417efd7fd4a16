package com.bramerix.customer.jobs;

import com.bramerix.customer.api.CustomerApi;
import com.bramerix.customer.pojo.wrapper.ResponseWrapper;

import de.greenrobot.event.EventBus;

/**
 * Loads the products of one seller in job.sellers. The event is sent once shopIndex equals the
 * number of sellers.
 */
class SearchSellerProductsRunnable implements Runnable {

    final SearchSellerListJob job;
    private int index;
    private String userId;

    SearchSellerProductsRunnable(SearchSellerListJob job, int index, String userId) {
        this.job = job;
        this.index = index;
        this.userId = userId;
    }

    @Override
    public void run() {
        CustomerApi api = new CustomerApi();
        ResponseWrapper wrapper = api.listClothsByUserIdWithFilters(null, userId,
                null, null, 1, 20);
        // The sellers' fetches run on their own threads: the shared counter changes under one lock.
        synchronized (job) {
            if(wrapper!=null && wrapper.success==1) {
                job.sellers.get(index).products = wrapper.page.result;
            }
            // A failed seller counts too, keeping no products, so the event is still sent.
            job.shopIndex += 1;
            if(job.shopIndex == job.sellers.size()) {
                job.searchEvent.shops = job.sellers;
                EventBus.getDefault().post(job.searchEvent);
            }
        }
    }
};
