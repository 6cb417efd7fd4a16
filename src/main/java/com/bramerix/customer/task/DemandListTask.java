/*
 * Loads one page of the user's demands from the customer API and reports progress through a
 * RequestClothListResponse posted on the EventBus. onPreExecute builds the event; it posts code 10
 * and cancels when network is required but unavailable, and otherwise posts code 6. The background
 * step then posts the same event object again, with code 1 and the list or with code 2 on failure.
 * Unread demands from the local cache can be placed ahead of the server results. The setters must
 * be called before execute, because onPreExecute reads page, tag and requireNetwork.
 */
package com.bramerix.customer.task;

import android.content.Context;
import android.os.AsyncTask;

import com.bramerix.customer.R;
import com.bramerix.customer.api.CustomerApi;
import com.bramerix.customer.db.ClothCache;
import com.bramerix.customer.model.RequestClothListResponse;
import com.bramerix.customer.pojo.RequestCloth;
import com.bramerix.customer.pojo.wrapper.ResponseWrapper;
import com.bramerix.customer.utils.NetworkUtils;
import com.bramerix.customer.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class DemandListTask extends AsyncTask<Void, Void, ResponseWrapper<RequestCloth>> {

    private int page = 1;
    private int pageSize = 20;
    private String keyword;
    private RequestClothListResponse event;
    private String tag;
    private boolean requireNetwork = false;

    private ClothCache cache;
    private boolean includeCached = false;

    public DemandListTask(Context context) {
        // The local cache is read only when includeCached is set.
        cache = new ClothCache(context, "job_my_demands");
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setRequireNetwork(boolean requireNetwork) {
        this.requireNetwork = requireNetwork;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    protected ResponseWrapper<RequestCloth> fetchDemands(Void... params) {
        ArrayList<RequestCloth> demands = new ArrayList<>();
        // Cached unread items come first and the fetched page follows; for example, 3 cached
        // unread items and 20 fetched give 23 entries with the cached ones first.
        if (includeCached) {
            List<RequestCloth> cached = cache.queryUnread();
            if (cached != null && cached.size() > 0) {
                demands.addAll(cached);
            }
        }
        CustomerApi api = new CustomerApi();
        ResponseWrapper<RequestCloth> result = api.listBuyViews(keyword, page, pageSize);

        if (result != null) {
            if (result.success == 1) {
                demands.addAll(result.page.result);
                event.code = 1;
                // hasMore stays true until the current page number equals the last one; for
                // example, page 3 of 3 gives false.
                event.hasMore = result.page.pageNumber != result.page.lastPageNumber;
                event.message = tag;
                event.page = page;
                event.requestClothes = demands;
            } else {
                // When success is not 1 the event gets code 2 with no list, while message and page
                // keep the values set in onPreExecute.
                event.code = 2;
            }
            EventBus.getDefault().post(event);
        } else {
            event.code = 2;
            event.page = page;
            EventBus.getDefault().post(event);
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        event = new RequestClothListResponse();
        event.message = tag;
        event.page = page;
        if (requireNetwork) {
            if (!NetworkUtils.isNetworkAvailable()) {
                event.code = 10;
                EventBus.getDefault().post(event);
                ToastUtils.show(R.string.sys_no_network);
                // The return skips the code 6 post. Cancelling before the background step starts
                // keeps the request from running.
                this.cancel(true);
                return;
            }
        }
        event.code = 6;
        EventBus.getDefault().post(event);
    }

    @Override
    protected ResponseWrapper<RequestCloth> doInBackground(Void... voids) {
        return fetchDemands(voids);
    }

    public void setIncludeCached(boolean includeCached) {

        this.includeCached = includeCached;
    }
}
