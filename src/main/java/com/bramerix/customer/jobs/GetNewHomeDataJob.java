/*
 * Fetches the home page items, groups them for display and posts the groups in a HomeDataEvent,
 * then caches the raw list under the name job_home_data. groupHomeItems shapes the posted data,
 * and saveHomeData writes the same ungrouped list through ApiCacheKeeper. The context given to the
 * constructor is used for that cache. onAdded builds the event, so setActivityName must be called
 * before queueing.
 */
package com.bramerix.customer.jobs;

import android.content.Context;

import com.google.gson.Gson;
import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bramerix.customer.jobs.cnf.Priority;
import com.bramerix.customer.api.ApiClient;
import com.bramerix.customer.db.ApiCacheKeeper;
import com.bramerix.customer.cache.ApiCache;
import com.bramerix.customer.event.HomeDataEvent;
import com.bramerix.customer.pojo.HomeItem;
import com.bramerix.customer.pojo.wrapper.ResponseWrapper;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Get home data(new home page)
 * 
 */
public class GetNewHomeDataJob extends Job {
	
	private HomeDataEvent event;
	private boolean failureReported;
	private String activityName;
	private Context context;
	
	
	public GetNewHomeDataJob(Context context) {
		super(new Params(Priority.HIGH).requireNetwork());
		this.context = context;
	}
	
	@Override
	public void onAdded() {
		event = new HomeDataEvent();
		event.activityName = activityName;
	}




	@Override
	protected void onCancel() {
		if (failureReported) {
			return;
		}
		event.message = "请求取消";
		event.state = 5;
		EventBus.getDefault().post(event);
	}

	/**
	 * ********************************************************************
	 * ***************The method used to group the home items************
	 * ********************************************************************
	 */
	private List<List<HomeItem>> groupHomeItems(ArrayList<HomeItem> result){
		// Stays null when the input is null or empty, so the event data can be null even on
		// success.
		List<List<HomeItem>> groups = null;
		if(result != null && result.size() > 0){
			groups = new ArrayList<List<HomeItem>>();
			// All items of type 1 share one group, added where the first of them appears
			List<HomeItem> temp = new ArrayList<>();
			for(HomeItem item : result){
				// Items with a type outside 0 to 4 are dropped.
				if(item.type <= 4 && item.type >= 0){
					if(item.type == 1){
						// The shared type-1 list is added to groups only when it is still empty,
						// that is at the first type-1 item. For example, types [1, 3, 1, 7, 2]
						// give [[1, 1], [3], [2]], and 7 is dropped.
						if(temp.size() == 0){
							groups.add(temp);
						}
						temp.add(item);
					}else{
						List<HomeItem> single = new ArrayList<>();
						single.add(item);
						groups.add(single);
					}
				}
			}
		}
		return groups;
	}



	@Override
	public void onRun() {
		ApiClient apiClient = new ApiClient();
		ResponseWrapper wrapper = apiClient.getNewHomeData();
		
		if (wrapper == null) {
			event.message = "服务器错误";
			event.state = 2;
			EventBus.getDefault().post(event);
			return ;
		}
		
		if (wrapper.success == 1) {
			event.state = 1;
			// Grouping runs before the save, so the event data is set even if saving then fails.
			event.data = groupHomeItems(wrapper.page.result);
			// Save home data at local
			saveHomeData(wrapper.page.result);
		} else {
			event.state = 2;
		}
		event.message = wrapper.msg;
		EventBus.getDefault().post(event);
	}
	
	/**
	 * Save home data at local
	 * @param result Home Data
	 */
	private void saveHomeData(ArrayList<HomeItem> result) {
		if (result == null || result.size() == 0) {
			return;
		}
		// Each save opens its own keeper, which the finally block closes.
		ApiCacheKeeper helper = new ApiCacheKeeper(context);
		try {
			ApiCache entry = new ApiCache();
			entry.jobName = "job_home_data";
			entry.date = System.currentTimeMillis();
			Gson gson = new Gson();
			entry.response = gson.toJson(result);
			helper.save(entry);
		} catch (Exception e) {
			e.printStackTrace();
			// The exception is rethrown after logging, so it leaves onRun before the post.
			// shouldReRunOnThrowable then posts state 2, while the grouped data set earlier stays
			// on the event.
			throw e;
		} finally {
			helper.close();
		}
	}

	@Override
	protected boolean shouldReRunOnThrowable(Throwable throwable) {
		event.message = "未知错误";
		event.state = 2;
		EventBus.getDefault().post(event);
		failureReported = true;
		return false;
	}


	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}
	

}
