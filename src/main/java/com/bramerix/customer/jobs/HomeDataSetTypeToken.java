/*
 * Subclasses Gson's TypeToken to capture the HomeDataSet type, and keeps the UpdateHomeCacheJob
 * passed to its constructor.
 */
package com.bramerix.customer.jobs;

import com.google.gson.reflect.TypeToken;
import com.bramerix.customer.pojo.HomeDataSet;

class HomeDataSetTypeToken extends TypeToken<HomeDataSet> {
    final UpdateHomeCacheJob job;

    HomeDataSetTypeToken(UpdateHomeCacheJob job) {
        this.job = job;
    }
}
