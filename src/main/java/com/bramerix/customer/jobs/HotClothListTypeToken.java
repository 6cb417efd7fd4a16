/*
 * Gson type token for ResponseWrapper<ClothDetail>, so parsing keeps the generic element type; it
 * also holds a GetHotClothListJob.
 */
package com.bramerix.customer.jobs;

import com.google.gson.reflect.TypeToken;
import com.bramerix.customer.pojo.ClothDetail;
import com.bramerix.customer.pojo.wrapper.ResponseWrapper;

class HotClothListTypeToken extends TypeToken<ResponseWrapper<ClothDetail>>{

    final GetHotClothListJob job;

    HotClothListTypeToken(GetHotClothListJob job) {
        this.job = job;
    }
};
