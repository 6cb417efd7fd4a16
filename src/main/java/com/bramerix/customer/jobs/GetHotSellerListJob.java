/*
 * Serves one page of recommended users, cache first and then network, and posts UserPageResponse
 * events on the default EventBus. On a cache miss it calls listRecommendUsers, saves a successful
 * response as JSON, and posts once with code 1 or 2. On a cache hit it posts the cached page with
 * code 1, then refetches. A successful refresh replaces the cache entry and posts the same event
 * object again with code 9. The event is created in onAdded, and Params has no requireNetwork, so
 * the job can run and answer from the cache without network.
 */
package com.bramerix.customer.jobs;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bramerix.customer.jobs.cnf.Priority;
import com.bramerix.customer.api.CustomerApi;
import com.bramerix.customer.db.ApiCacheKeeper;
import com.bramerix.customer.cache.ApiCache;
import com.bramerix.customer.model.UserPageResponse;
import com.bramerix.customer.pojo.User;
import com.bramerix.customer.pojo.wrapper.ResponseWrapper;

import de.greenrobot.event.EventBus;

public class GetHotSellerListJob extends Job {

	private int page = 1;
	private int pageSize = 20;
	/**
	 * Created from the constructor's Context and used for every cache lookup, save and put this
	 * job makes.
	 */
	private ApiCacheKeeper cacheStore;
	private UserPageResponse hotSellerEvent;

	public GetHotSellerListJob(Context context) {
		super(new Params(Priority.HIGH));
		cacheStore = new ApiCacheKeeper(context);
	}

	@Override
	public void onAdded() {
		hotSellerEvent = new UserPageResponse();
	}

	@Override
	public void onRun() {
		// Page 1 keeps the class name as its cache key; other pages add page and pageSize to it.
		String jobName = page == 1 ? getClass().getSimpleName() : getClass().getSimpleName() + "_" + page + "_" + pageSize;
		// getType on this TypeToken gives Gson the full ResponseWrapper<User> type, so the list
		// elements come back as User when the cached JSON is read.
		TypeToken<ResponseWrapper<User>> listTypeToken = new HotSellerListTypeToken(this);
		ApiCache cachedEntry = cacheStore.getByJobName(jobName);
		if (cachedEntry == null) {
			CustomerApi customerApi = new CustomerApi();
			ResponseWrapper<User> response = customerApi.listRecommendUsers(page, pageSize);
			if (response != null) {
				if (response.success == 1) {
					hotSellerEvent.code = 1;
					hotSellerEvent.users = response.page.result;
					hotSellerEvent.hasMore = response.page.pageNumber == response.page.lastPageNumber ? false : true;
					// The page comes from the job field, which lets a subscriber match the event
					// to the page it requested.
					hotSellerEvent.page = page;
					ApiCache apiCache = new ApiCache();
					apiCache.jobName = jobName;
					apiCache.date = System.currentTimeMillis();
					apiCache.response = new Gson().toJson(response, listTypeToken.getType());
					cacheStore.save(apiCache);
				} else {
					hotSellerEvent.code = 2;
				}
			} else {
				hotSellerEvent.code = 2;
			}
			// On a cache miss this is the only post, and it runs on every path with code 1 or 2.
			EventBus.getDefault().post(hotSellerEvent);
		} else {
			// 先发送缓存数据，再请求最新数据
			ResponseWrapper<User> responseCached = new Gson().fromJson(cachedEntry.response, listTypeToken.getType());
			// A cached copy that parses to null or is not a success is skipped without a post.
			if (responseCached != null && responseCached.success == 1) {
				hotSellerEvent.code = 1;
				hotSellerEvent.users = responseCached.page.result;
				hotSellerEvent.hasMore = responseCached.page.pageNumber == responseCached.page.lastPageNumber ? false : true;
				hotSellerEvent.page = page;
				EventBus.getDefault().post(hotSellerEvent);
			}
			CustomerApi customerApi = new CustomerApi();
			ResponseWrapper<User> responseUpdate = customerApi.listRecommendUsers(page, pageSize);
			// After a cache hit, a refresh that is null or not a success posts nothing and keeps
			// the old entry.
			if (responseUpdate != null && responseUpdate.success == 1) {
				ApiCache apiCache = new ApiCache();
				apiCache.jobName = jobName;
				apiCache.date = System.currentTimeMillis();
				apiCache.response = new Gson().toJson(responseUpdate, listTypeToken.getType());
				cacheStore.put(apiCache);
				// Code 9 is posted on the same event object that may already have gone out with
				// code 1, after its fields are overwritten with the fresh users.
				hotSellerEvent.code = 9;
				hotSellerEvent.users = responseUpdate.page.result;
				hotSellerEvent.hasMore = responseUpdate.page.pageNumber == responseUpdate.page.lastPageNumber ? false : true;
				hotSellerEvent.page = page;
				EventBus.getDefault().post(hotSellerEvent);
			}
		}
	}

	@Override
	protected void onCancel() {
	}

	@Override
	protected boolean shouldReRunOnThrowable(Throwable error) {
		return false;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

}
