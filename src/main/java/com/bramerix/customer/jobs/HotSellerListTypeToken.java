/*
 * Gson type token for ResponseWrapper<User>, so parsing keeps the generic element type; it also
 * holds a GetHotSellerListJob.
 */
package com.bramerix.customer.jobs;

import com.google.gson.reflect.TypeToken;
import com.bramerix.customer.pojo.User;
import com.bramerix.customer.pojo.wrapper.ResponseWrapper;

class HotSellerListTypeToken extends TypeToken<ResponseWrapper<User>>{

    final GetHotSellerListJob job;

    HotSellerListTypeToken(GetHotSellerListJob job) {
        this.job = job;
    }
};
