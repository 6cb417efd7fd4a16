/*
 * Serves one page of recommended clothes, cache first and then network. The JSON of the last
 * successful response is kept in ApiCacheKeeper under a key built from page and pageSize. On a
 * cache miss it calls listRecommendCloths, caches a success, and posts one ClothDetailFeedResponse
 * with code 1 or 2. On a cache hit it first posts the cached page with code 1. It then fetches
 * again and, on success, overwrites the cache and posts the same event object with code 9. Its
 * Params has no requireNetwork, so the queue does not hold it back for network.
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
import com.bramerix.customer.model.ClothDetailFeedResponse;
import com.bramerix.customer.pojo.ClothDetail;
import com.bramerix.customer.pojo.wrapper.ResponseWrapper;

import de.greenrobot.event.EventBus;

public class GetHotClothListJob extends Job {

	private int page = 1;
	private int pageSize = 20;
	/**
	 * Built from the constructor's Context. Lookups, saves and puts for this job all go through
	 * this one store.
	 */
	private ApiCacheKeeper cacheStore;
	private ClothDetailFeedResponse hotClothEvent;
	private String activityName;

	public GetHotClothListJob(Context context) {
		super(new Params(Priority.HIGH));
		cacheStore = new ApiCacheKeeper(context);
	}

	@Override
	public void onAdded() {
		hotClothEvent = new ClothDetailFeedResponse();
	}

	@Override
	public void onRun() {
		// The cache key is the class name for the first page at the default size; other pages and
		// sizes add page and pageSize to it.
		String jobName = page == 1 && pageSize == 20 ? getClass().getSimpleName() : getClass().getSimpleName() + "_" + page + "_" + pageSize;
		// The TypeToken subclass is given this job. Its getType supplies the generic
		// ResponseWrapper<ClothDetail> type that Gson needs both to write the cached JSON and to
		// read it back.
		TypeToken<ResponseWrapper<ClothDetail>> hotClothListTypeToken = new HotClothListTypeToken(this);
		// Example: page 2 with pageSize 20 looks up "GetHotClothListJob_2_20", and page 1 with
		// pageSize 10 looks up "GetHotClothListJob_1_10".
		ApiCache cachedEntry = cacheStore.getByJobName(jobName);
		if (cachedEntry == null) {
			CustomerApi customerApi = new CustomerApi();
			ResponseWrapper<ClothDetail> response = customerApi.listRecommendCloths(page, pageSize);
			if (response != null) {
				if (response.success == 1) {
					hotClothEvent.code = 1;
					hotClothEvent.clothDetails = response.page.result;
					hotClothEvent.hasMore = response.page.pageNumber == response.page.lastPageNumber ? false : true;
					// The page is taken from the job field, not from the response, so a subscriber
					// gets back the page it asked for.
					hotClothEvent.page = page;
					// 读取成功，写入缓存
					ApiCache apiCache = new ApiCache();
					apiCache.jobName = jobName;
					apiCache.date = System.currentTimeMillis();
					apiCache.response = new Gson().toJson(response, hotClothListTypeToken.getType());
					cacheStore.save(apiCache);
				} else {
					hotClothEvent.code = 2;
				}
			} else {
				// 服务器错误
				hotClothEvent.code = 2;
			}
			// Handed to post once on every cache-miss path, success or failure.
			EventBus.getDefault().post(hotClothEvent);
		} else {
			// 先发送缓存数据，再请求最新数据
			ResponseWrapper<ClothDetail> responseCached = new Gson().fromJson(cachedEntry.response, hotClothListTypeToken.getType());
			// If the cached copy parses to null or is not a success, nothing is posted from the
			// cache. The caller then hears only from the refresh below, and only if that refresh
			// succeeds.
			if (responseCached != null && responseCached.success == 1) {
				hotClothEvent.code = 1;
				hotClothEvent.clothDetails = responseCached.page.result;
				hotClothEvent.hasMore = responseCached.page.pageNumber == responseCached.page.lastPageNumber ? false : true;
				hotClothEvent.page = page;
				EventBus.getDefault().post(hotClothEvent);
			}
			CustomerApi customerApi = new CustomerApi();
			ResponseWrapper<ClothDetail> responseUpdate = customerApi.listRecommendCloths(page, pageSize);
			// After a cache hit, a failed refresh posts nothing and leaves the old cache entry in
			// place.
			if (responseUpdate != null && responseUpdate.success == 1) {
				ApiCache apiCache = new ApiCache();
				apiCache.jobName = jobName;
				apiCache.date = System.currentTimeMillis();
				apiCache.response = new Gson().toJson(responseUpdate, hotClothListTypeToken.getType());
				cacheStore.put(apiCache);
				// Code 9 marks this second post of the same event object, apart from the code-1
				// post of the cached data. The event's fields now hold the fresh page.
				hotClothEvent.code = 9;
				hotClothEvent.clothDetails = responseUpdate.page.result;
				hotClothEvent.hasMore = responseUpdate.page.pageNumber == responseUpdate.page.lastPageNumber ? false : true;
				hotClothEvent.page = page;
				EventBus.getDefault().post(hotClothEvent);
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

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
}
