/*
 * Searches cloths by an image file and a tag through CustomerApi.searchClothsByImage and posts a
 * ClothDetailStatusResponse. The type, page, page size and sort condition set before the run are
 * passed along; the defaults are TYPE_CLOTH, page 1 and 10 per page. On success the event gets the
 * list, the total count, the reply's type as status, the page and a hasMore flag; on failure it
 * gets code 2. The server message and activityName are added in both cases, and errors or
 * cancellation post nothing.
 */
package com.bramerix.customer.jobs;

import android.content.Context;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bramerix.customer.jobs.cnf.Priority;
import com.bramerix.customer.api.CustomerApi;
import com.bramerix.customer.model.ClothDetailStatusResponse;
import com.bramerix.customer.pojo.SortHelper;
import com.bramerix.customer.pojo.wrapper.ResponseWrapper;

import java.io.File;

import de.greenrobot.event.EventBus;

public class SearchImageJob extends Job {

    private Context context;
    private ClothDetailStatusResponse searchEvent;

    /**
     * Values for setType, sent as the first search argument.
     */
    public static final int TYPE_CLOTH = 0;
    public static final int TYPE_OTHER = 1;

    private int type = TYPE_CLOTH;

    private File imageFile;
    private String searchTag;
    private int page = 1;
    private int pageSize = 10;
    private String activityName;
    /**
     * Null unless setSortCondition is called; it is passed to the API unchanged.
     */
    private SortHelper sortCondition;

    public SearchImageJob(Context context, File imageFile, String searchTag){
        super(new Params(Priority.HIGH).requireNetwork());
        this.context = context;
        this.imageFile = imageFile;
        this.searchTag = searchTag;
    }
    @Override
    public void onAdded() {
        searchEvent = new ClothDetailStatusResponse();
    }

    @Override
    public void onRun() {
        ResponseWrapper wrapper = new CustomerApi().searchClothsByImage(this.type,
                imageFile, searchTag, page, pageSize, sortCondition);
        if(wrapper.success == 1){
            searchEvent.code = 1;
            searchEvent.clothDetails = wrapper.page.result;
            searchEvent.total = wrapper.page.totalCount;
            searchEvent.status = wrapper.type;
            searchEvent.page = page;
            // hasMore is false only when the reply's page number equals its last page number.
            searchEvent.hasMore = wrapper.page.pageNumber != wrapper.page.lastPageNumber;
        }else{
            searchEvent.code = 2;
        }
        searchEvent.errorDetail = wrapper.msg;
        searchEvent.message = activityName;
        EventBus.getDefault().post(searchEvent);
    }

    @Override
    protected void onCancel() {

    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        return false;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setPage(int page) {
		this.page = page;
	}

	public void setPageSize(int limit) {
		this.pageSize = limit;
	}

    public void setSortCondition(SortHelper sortCondition) {
        this.sortCondition = sortCondition;
    }

    public void setType(int type) {
        this.type = type;
    }
}
