/*
 * Reads the cached demand list off the main thread and shows it in the fragment. When nothing is
 * cached or the read fails, it falls back to a network refresh. The footer is set to LOADING
 * before the read, and afterwards ends in IDEL or SUCCESS by the 20-item rule. A stale cache
 * schedules a scroll to the top and a refresh.
 */
package com.bramerix.customer.ui.demand;

import android.content.Context;
import android.os.AsyncTask;

import com.bramerix.customer.db.ClothCache;
import com.bramerix.customer.pojo.RequestCloth;
import com.bramerix.customer.views.LoadingFooterView;

import java.util.List;

class LoadCachedDemandsTask extends AsyncTask<Void, Object, Object> {
  final DemandListFragment fragment;
  private Context context;

  LoadCachedDemandsTask(DemandListFragment fragment, Context context) {
    this.fragment = fragment;
    this.context = context;
  }

  private boolean isCacheFresh(List<RequestCloth> clothList) {
    long now = System.currentTimeMillis();
    RequestCloth lastModifiedDemand = findUnviewed(clothList);
    if (lastModifiedDemand != null) {
      long delta = Math.abs(now - lastModifiedDemand.timestamp);
      // The cache counts as fresh when the first unviewed item's timestamp lies within one hour of
      // now, in either direction. For example, 30 minutes old is fresh and 90 minutes is not. A
      // list with no unviewed item counts as stale.
      if (delta < 1000 * 60 * 60) {
        return true;
      }
    }
    return false;
  }

  private RequestCloth findUnviewed(List<RequestCloth> clothList) {
    for (RequestCloth cloth : clothList) {
      if (cloth.viewState == 0) {
        return cloth;
      }
    }
    return null;
  }

  protected List<RequestCloth> loadDemands(Void... voids) {
    List<RequestCloth> demands = null;
    ClothCache clothCache = null;
    try {
      clothCache = new ClothCache(context, "job_my_demands");
      // Any failure is logged and yields null, which showDemands treats like an empty cache. The
      // cache is closed either way.
      demands = clothCache.queryRecent();
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (clothCache != null) {
        clothCache.close();
      }
    }
    return demands;
  }

  protected void showDemands(List<RequestCloth> demands) {
    if (demands != null && demands.size() > 0) {
      fragment.adapter.setCloths(demands);
      if (demands.size() < 20) {
        fragment.footerView.setState(LoadingFooterView.State.IDEL);
        fragment.adapter.removeFooterView(fragment.footerView.getRootView());
      } else {
        fragment.footerView.setState(LoadingFooterView.State.SUCCESS);
        fragment.page = 1;
      }

      if (!isCacheFresh(demands)) {
        fragment.resetListPosition();
      }
    } else {
      fragment.refresh();
    }
  }

  @Override
  protected Object doInBackground(Void... params) {
    return loadDemands(params);
  }

  @Override
  protected void onPostExecute(Object o) {
    showDemands((List<RequestCloth>) o);
  }

  @Override
  protected void onPreExecute() {
    super.onPreExecute();
    fragment.footerView.setState(LoadingFooterView.State.LOADING);
  }

}
