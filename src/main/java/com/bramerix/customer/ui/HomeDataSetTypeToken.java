/*
 * TypeToken subclass that gives Gson the HomeDataSet type used to parse cached home JSON.
 */
package com.bramerix.customer.ui;

import com.google.gson.reflect.TypeToken;
import com.bramerix.customer.pojo.HomeDataSet;

class HomeDataSetTypeToken extends TypeToken<HomeDataSet> {
    final SplashHomeDataTask owner;

    HomeDataSetTypeToken(SplashHomeDataTask splashHomeDataTask) {
        this.owner = splashHomeDataTask;
    }
}
