/*
 * TypeToken subclass that captures ArrayList<RequestCloth> so Gson can parse a JSON array into
 * that list; it also keeps the task that created it.
 */
package com.bramerix.customer.ui.demand;

import com.google.gson.reflect.TypeToken;
import com.bramerix.customer.pojo.RequestCloth;

import java.util.ArrayList;

class DemandListTypeToken extends TypeToken<ArrayList<RequestCloth>> {
    final AllDemandLoadTask task;

    DemandListTypeToken(AllDemandLoadTask task) {
        this.task = task;
    }
}
