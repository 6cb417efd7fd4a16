/*
 * Runs a cloth search via CustomerApi.searchClothsWithFilters that can combine filter tags,
 * keywords, a user id, a remote image URL or a local image file, sort flags and a filter list.
 * onAdded creates the ClothDetailCursorResponse and copies activityName and page into it at that
 * moment, so those setters must be called before the job is added. A later setPage still reaches
 * the API call but not the event. On success the event holds the list, the total, the reply's
 * imgUrl as cursor and a hasMore flag; on failure it holds code 2. A throwable posts code 2 once,
 * and onCancel then posts nothing.
 */
package com.bramerix.customer.jobs;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bramerix.customer.jobs.cnf.Priority;
import com.bramerix.customer.api.CustomerApi;
import com.bramerix.customer.model.ClothDetailCursorResponse;
import com.bramerix.customer.pojo.wrapper.ResponseWrapper;

import java.io.File;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

// 店铺中的布料搜索, 包括根据客户端文件和远程文件路径进行搜索

public class ShopProductsSearchJob extends Job{

    private ClothDetailCursorResponse searchEvent;
    private boolean failureReported;
	private String keywords;
	private String userId;
    private File searchFile;
    private String imageUrl;

    /**
     * Both are null by default and are passed to the API unchanged when no sort or filter is set.
     */
    private Map<String, Boolean> sort = null;
    private List<String> filter = null;
    private String filterTags;
    private int page = 1;
    private int pageSize = 20;
	private String activityName;

	public ShopProductsSearchJob() {
		super(new Params(Priority.HIGH).requireNetwork());
	}

	@Override
	protected void onCancel() {
		if (failureReported) {
			return;
		}
		searchEvent.code = 5;
		EventBus.getDefault().post(searchEvent);
	}

	@Override
	protected boolean shouldReRunOnThrowable(Throwable throwable) {
		searchEvent.code = 2;
		EventBus.getDefault().post(searchEvent);
		failureReported = true;
		return false;
	}

	@Override
	public void onAdded() {
		searchEvent = new ClothDetailCursorResponse();
        searchEvent.message = activityName;
        searchEvent.page = page;
	}

	@Override
	public void onRun() {

        ResponseWrapper wrapper = new CustomerApi().searchClothsWithFilters(filterTags,
                keywords, userId, imageUrl, searchFile, sort, filter, page, pageSize);
		if(wrapper.success==1){
            searchEvent.code = 1;
            searchEvent.clothDetails = wrapper.page.result;
            searchEvent.total = wrapper.page.totalCount;
            // The image URL returned by the server is stored as the event's cursor.
            searchEvent.cursor = wrapper.imgUrl;
            searchEvent.hasMore = wrapper.page.pageNumber != wrapper.page.lastPageNumber;
		}else{
            searchEvent.code = 2;
		}
		EventBus.getDefault().post(searchEvent);
	}
	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}
	public void setFilter(List<String>  filter) {
		this.filter = filter;
	}

	public void setFilterTags(String tags) {
		this.filterTags = tags;
	}

    public void setImageUrl(String imageUrl){
       this.imageUrl = imageUrl;
    }

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public void setPageSize(int size) {
		this.pageSize = size;
	}

    public void setSearchFile(File file){
        this.searchFile = file;
    }

	public void setSort(Map<String, Boolean> sort) {
		this.sort = sort;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
