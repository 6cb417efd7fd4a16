/*
 * Supplies the pattern filter tags, reading them from the local API cache when an entry exists and
 * otherwise fetching and caching them. The cache key is this class's name. onRun catches any
 * Exception itself and posts state 2, and the finally block closes the keeper on every path.
 * onAdded builds the event, so setActivityName must be called before queueing.
 */
package com.bramerix.customer.jobs;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bramerix.customer.jobs.cnf.Priority;
import com.bramerix.customer.api.ApiClient;
import com.bramerix.customer.db.ApiCacheKeeper;
import com.bramerix.customer.cache.ApiCache;
import com.bramerix.customer.event.PatternFilterEvent;
import com.bramerix.customer.pojo.Tag;
import com.bramerix.customer.pojo.wrapper.ResponseListWrapper;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

public class GetPatternFilterJob extends Job {
	
	/**
	 * The fully qualified class name, used as the cache key for both the lookup and the save.
	 */
	private static final String jobName = GetPatternFilterJob.class.getName();
	private PatternFilterEvent event;
	private boolean failureReported;
	private String activityName;
	private Context context;
	
	public GetPatternFilterJob(Context context) {
		super(new Params(Priority.HIGH).requireNetwork());
		this.context = context;
	}

	@Override
	public void onAdded() {
		event = new PatternFilterEvent();
		event.activityName = activityName;
		
	}

	@Override
	public void onRun() {
		ApiCacheKeeper helper = null;
		try {
			helper = new ApiCacheKeeper(context);
			// Use the cached tags when present, otherwise fetch and cache them
			ApiCache entry= helper.getByJobName(jobName);
			// A cached entry is used whatever its date, and this branch posts state 1 without
			// setting a message.
			if (entry != null) {
				TypeToken<ArrayList<Tag>> tagListTypeToken = new TypeToken<ArrayList<Tag>>(){};
				ArrayList<Tag> tags = new Gson().fromJson(entry.response, tagListTypeToken.getType());
				event.state = 1;
				event.data = tags;
				EventBus.getDefault().post(event);
			} else {
				ApiClient apiClient = new ApiClient();
				ResponseListWrapper<Tag> wrapper = apiClient.getPatternTags();
				if (wrapper != null) {
					if (wrapper.success == 1) {
						
						event.state = 1;
						event.data = wrapper.result;
						
						// Save at db
						entry = new ApiCache();
						entry.date = System.currentTimeMillis();
						entry.jobName = jobName;
						// Stored with the entry next to the job name; the lookup above uses only
						// the job name.
						entry.apiUrl = "/pages/Tag/getTags.do";
						Gson gson = new Gson();
						entry.response = gson.toJson(wrapper.result);
						helper.save(entry);
					} else {
						event.state = 2;
					}
					event.message = wrapper.msg;
					EventBus.getDefault().post(event);
				} else {
					event.message = "服务器错误";
					event.state = 2;
					EventBus.getDefault().post(event);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			event.message = "未知错误";
			event.state = 2;
			EventBus.getDefault().post(event);
		} finally {
			if (helper != null) {
				helper.close();
			}
		}
	}

	/**
	 * Because onRun catches Exception, this runs only for a throwable that is not an Exception.
	 */
	@Override
	protected boolean shouldReRunOnThrowable(Throwable throwable) {
		event.message = "未知错误";
		event.state = 2;
		EventBus.getDefault().post(event);
		failureReported = true;
		return false;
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

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}
	
	
}
