/*
 * Writes a page-1 demand list, on a background thread, to the cache named as in
 * LoadCachedDemandsTask. No result is delivered back to the fragment.
 */
package com.bramerix.customer.ui.demand;

import android.content.Context;
import android.os.AsyncTask;

import com.bramerix.customer.db.ClothCache;
import com.bramerix.customer.pojo.RequestCloth;

import java.util.ArrayList;

class SaveDemandsTask extends AsyncTask<Void, Object, Object> {
  final DemandListFragment fragment;
  private Context context;
  private ArrayList<RequestCloth> demands;

  SaveDemandsTask(DemandListFragment fragment, Context context, ArrayList demands) {
    this.fragment = fragment;
    this.context = context;
    this.demands = demands;
  }

  protected Void saveDemands(Void... params) {
    ClothCache clothCache = null;
    try {
      clothCache = new ClothCache(context, "job_my_demands");
      // A non-empty list replaces the whole cache, and null or empty clears it. Failures are only
      // logged, and the cache is closed in finally.
      if (demands != null && demands.size() > 0) {
        clothCache.replaceAll(demands);
      } else {
        clothCache.clearAll();
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (clothCache != null) {
        clothCache.close();
      }
    }
    return null;
  }

  @Override
  protected Object doInBackground(Void... params) {
    return saveDemands(params);
  }

}
