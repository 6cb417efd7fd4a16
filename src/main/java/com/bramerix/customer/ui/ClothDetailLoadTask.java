/*
 * Loads one cloth detail by id off the main thread and reports back to the detail activity. The
 * loading view is shown before the request starts. Afterwards the detail is set and loading
 * hidden, or the load error is shown.
 */
package com.bramerix.customer.ui;

import android.os.AsyncTask;

import com.bramerix.customer.api.CustomerApi;
import com.bramerix.customer.pojo.ClothDetail;
import com.bramerix.customer.pojo.wrapper.ObjectWrapper;

class ClothDetailLoadTask extends AsyncTask<String, Object, Object> {

    final ClothDetailActivity activity;

    ClothDetailLoadTask(ClothDetailActivity activity) {
        this.activity = activity;
    }

    protected ObjectWrapper<ClothDetail> loadDetail(String... params) {

        CustomerApi api = new CustomerApi();
        // Only the first parameter is read, as the cloth id, so execute must be given at least
        // one.
        return api.getClothById(params[0]);

    }

    protected void onDetailLoaded(ObjectWrapper<ClothDetail> wrapper) {
        super.onPostExecute(wrapper);
        // A null wrapper and a success flag other than 1 both count as failure.
        if (wrapper != null && wrapper.success == 1) {
            activity.setClothDetail(wrapper.obj);
            activity.hideLoading();
        } else {
            activity.showLoadError();
        }
    }

    @Override
    protected Object doInBackground(String... params) {
        return loadDetail(params);
    }

    @Override
    protected void onPostExecute(Object o) {
        onDetailLoaded((ObjectWrapper<ClothDetail>) o);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.showLoading();
    }

}
