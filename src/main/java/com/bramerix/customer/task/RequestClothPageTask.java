/*
 * Loads one page of demand listings with sort options from the customer API and reports through a
 * RequestClothListResponse on the EventBus. onPreExecute builds the event; it posts code 10 and
 * cancels when network is required but missing, and otherwise posts code 6. The background step
 * then posts code 1 with the page's items, or code 2 on failure. Configure the task with the
 * setters before execute. filters and tags are passed to the API as null.
 */
package com.bramerix.customer.task;

import android.os.AsyncTask;

import com.bramerix.customer.R;
import com.bramerix.customer.api.CustomerApi;
import com.bramerix.customer.model.RequestClothListResponse;
import com.bramerix.customer.pojo.RequestCloth;
import com.bramerix.customer.pojo.wrapper.ResponseWrapper;
import com.bramerix.customer.utils.NetworkUtils;
import com.bramerix.customer.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

public class RequestClothPageTask extends AsyncTask<Void, Void, ResponseWrapper<RequestCloth>> {

    private int page = 1;
    private int pageSize = 20;
    private String keyword;
    private String userId;
    private RequestClothListResponse event;
    private boolean requireNetwork = false;
    private Map<String, Boolean> filters = null;
    private List<String> tags = null;
    /**
     * Sent to the API along with page; it stays 0 unless setCursor is called.
     */
    private long cursor;
    private String tag;

    public void setPage(int page) {
        this.page = page;
    }

    public void setCursor(long cursor) {
        this.cursor = cursor;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setRequireNetwork(boolean requireNetwork) {
        this.requireNetwork = requireNetwork;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    protected ResponseWrapper<RequestCloth> fetchPage(Void... params) {
        CustomerApi api = new CustomerApi();

        ResponseWrapper<RequestCloth> result = api.listBuysWithSort(userId, keyword, filters, tags, cursor, page, pageSize);

        if (result != null) {
            if (result.success == 1) {
                event.code = 1;
                // hasMore turns false once pageNumber equals lastPageNumber; for example, page 2
                // of 5 gives true.
                event.hasMore = result.page.pageNumber != result.page.lastPageNumber;
                event.message = tag;
                event.page = page;
                // The list is the server page itself; no cached items are added, unlike in
                // DemandListTask.
                event.requestClothes = result.page.result;
            } else {
                event.code = 2;
            }
            EventBus.getDefault().post(event);
        } else {
            // A null result is reported like a failed one: code 2 with the requested page.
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
        // tag must be set before execute, because it is copied into the event here.
        event.message = tag;
        event.page = page;
        if (requireNetwork) {
            if (!NetworkUtils.isNetworkAvailable()) {
                event.code = 10;
                EventBus.getDefault().post(event);
                ToastUtils.show(R.string.sys_no_network);
                this.cancel(true);
                return;
            }
        }
        event.code = 6;
        EventBus.getDefault().post(event);
    }

    @Override
    protected ResponseWrapper<RequestCloth> doInBackground(Void... voids) {
        return fetchPage(voids);
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
