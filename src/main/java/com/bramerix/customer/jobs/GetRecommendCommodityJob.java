/*
 * Loads one page of recommended commodities for objectId and posts the outcome as a CommodityEvent
 * on the default EventBus. onAdded builds the event from activityName, objectId and page, so those
 * setters must run before the job is queued; pageSize is read only in onRun. onRun parses the raw
 * JSON reply and posts once, with status 1, the list and a hasMore flag, or with status 2.
 * Exceptions go to shouldReRunOnThrowable, which posts status 2 and sets failureReported so the
 * cancel that follows stays silent.
 */
package com.bramerix.customer.jobs;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bramerix.customer.jobs.cnf.Priority;
import com.bramerix.customer.api.ApiClient;
import com.bramerix.customer.event.CommodityEvent;
import com.bramerix.customer.pojo.Commodity;
import com.bramerix.customer.pojo.wrapper.ResponseWrapper;

import java.lang.reflect.Type;

import de.greenrobot.event.EventBus;

public class GetRecommendCommodityJob extends Job {


	private String activityName;
	private boolean failureReported;
	private String objectId;

	private int page = 1;
	private int pageSize = 20;
	private CommodityEvent event;
	
	public GetRecommendCommodityJob() {
		super(new Params(Priority.HIGH).requireNetwork());
	}


	@Override
	public void onAdded() {
		event = new CommodityEvent();
		event.activityName = activityName;
		event.objectId = objectId;
		event.page = page;
	}

	@Override
	protected void onCancel() {
		if (failureReported) {
			return;
		}
		event.message = "请求取消";
		// Cancel posts status 5, a value separate from the 2 used for failures.
		event.status = 5;
		EventBus.getDefault().post(event);
	}

	@Override
	public void onRun() {
		
		ApiClient apiClient = new ApiClient();
		String result = apiClient.getRecommendations(objectId , page , pageSize);
		
		ResponseWrapper<Commodity> responseWrapper;
		// TextUtils.isEmpty is true for null and for a zero-length string, so both end in the
		// server-error branch.
		if(!TextUtils.isEmpty(result)){
			// The anonymous TypeToken subclass keeps the generic argument Commodity, which erasure
			// would drop from a plain class literal, so Gson builds Commodity items in
			// page.result.
			TypeToken<ResponseWrapper<Commodity>> tt = new TypeToken<ResponseWrapper<Commodity>>(){};  
			Type type = tt.getType();
			Gson gson = new Gson();
			responseWrapper = gson.fromJson(result,type);
		}else{
			responseWrapper = null;
		}
		
		
		if(responseWrapper != null){
			if(responseWrapper.success ==1){
				event.status = 1;
				// hasMore is false only on the last page: pageNumber 3 with lastPageNumber 3 gives
				// false, and pageNumber 1 of 3 gives true.
				event.hasMore = responseWrapper.page.pageNumber != responseWrapper.page.lastPageNumber;
				event.list = responseWrapper.page.result;
			}else{
				event.status = 2;
			}
			
			event.message = responseWrapper.msg;
			
			EventBus.getDefault().post(event);
			
		}else{
			event.message = "服务器错误";
			event.status = 2;
			EventBus.getDefault().post(event);
		}
		
	}

	

	@Override
	protected boolean shouldReRunOnThrowable(Throwable ex) {
		event.message = "未知错误";
		event.status = 2;
		EventBus.getDefault().post(event);
        failureReported = true;
        return false;
	}


	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

}
