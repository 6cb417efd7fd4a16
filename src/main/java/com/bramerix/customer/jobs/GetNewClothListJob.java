/*
 * Serves one page of the newest clothes, cache first and then network, and posts
 * ClothDetailListResponse events on the default EventBus. On a cache miss it calls
 * listNewestCloths, saves a successful response as JSON, and posts once with code 1 or 2. On a
 * cache hit it posts the cached page with code 1, then fetches again. A successful refresh
 * replaces the cache entry and posts the same event object with code 9. The event is created in
 * onAdded, and Params has no requireNetwork.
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
import com.bramerix.customer.model.ClothDetailListResponse;
import com.bramerix.customer.pojo.ClothDetail;
import com.bramerix.customer.pojo.wrapper.ResponseWrapper;

import de.greenrobot.event.EventBus;

public class GetNewClothListJob extends Job {

	private int page = 1;
	/**
	 * Defaults to 40, twice the other list jobs. pageSize is not part of the cache key, so page 1
	 * fetched at size 40 and later at size 20 share one cache entry.
	 */
	private int pageSize = 40;
	private ApiCacheKeeper cacheStore;
	private ClothDetailListResponse newClothEvent;

	public GetNewClothListJob(Context context) {
		super(new Params(Priority.HIGH));
		cacheStore = new ApiCacheKeeper(context);
	}

	@Override
	public void onAdded() {
		newClothEvent = new ClothDetailListResponse();
	}

	@Override
	public void onRun() {
		// The cache key is the class name, with the page appended after page 1; pageSize is not part of it.
		String jobName = page == 1 ? getClass().getSimpleName() : getClass().getSimpleName() + "_" + page;
		// getType gives Gson the full ResponseWrapper<ClothDetail> type, both for writing the
		// response and for reading the cached JSON back.
		TypeToken<ResponseWrapper<ClothDetail>> newClothListTypeToken = new NewClothListTypeToken(this);
		// Example: page 3 looks up "GetNewClothListJob_3" whatever the pageSize, and page 1 looks
		// up "GetNewClothListJob".
		ApiCache cachedEntry = cacheStore.getByJobName(jobName);
		if (cachedEntry == null) {
			CustomerApi customerApi = new CustomerApi();
			ResponseWrapper<ClothDetail> response = customerApi.listNewestCloths(page, pageSize);
			if (response != null) {
				if (response.success == 1) {
					newClothEvent.code = 1;
					newClothEvent.clothDetails = response.page.result;
					newClothEvent.hasMore = response.page.pageNumber == response.page.lastPageNumber ? false : true;
					// The page comes from the job field, so the event echoes the page that was
					// requested.
					newClothEvent.page = page;
					// 写入缓存
					ApiCache apiCache = new ApiCache();
					apiCache.jobName = jobName;
					apiCache.date = System.currentTimeMillis();
					apiCache.response = new Gson().toJson(response, newClothListTypeToken.getType());
					cacheStore.save(apiCache);
				} else {
					newClothEvent.code = 2;
				}
			} else {
				// 服务器错误
				newClothEvent.code = 2;
			}
			// Handed to post once on every cache-miss path, success or failure.
			EventBus.getDefault().post(newClothEvent);
		} else {
			// 先发送缓存数据，再请求最新数据
			ResponseWrapper<ClothDetail> responseCached = new Gson().fromJson(cachedEntry.response, newClothListTypeToken.getType());
			// A cached copy that parses to null or is not a success posts nothing. The refresh
			// below still runs.
			if (responseCached != null && responseCached.success == 1) {
				newClothEvent.code = 1;
				newClothEvent.clothDetails = responseCached.page.result;
				newClothEvent.hasMore = responseCached.page.pageNumber == responseCached.page.lastPageNumber ? false : true;
				newClothEvent.page = page;
				EventBus.getDefault().post(newClothEvent);
			}
			CustomerApi customerApi = new CustomerApi();
			ResponseWrapper<ClothDetail> responseUpdate = customerApi.listNewestCloths(page, pageSize);
			// After a cache hit, a refresh that is null or not a success posts nothing and leaves
			// the cached entry as it was.
			if (responseUpdate != null && responseUpdate.success == 1) {
				ApiCache apiCache = new ApiCache();
				apiCache.jobName = jobName;
				apiCache.date = System.currentTimeMillis();
				apiCache.response = new Gson().toJson(responseUpdate, newClothListTypeToken.getType());
				cacheStore.put(apiCache);
				// Code 9 goes out on the same object that may already have been posted with code
				// 1, after clothDetails, hasMore and page are overwritten with the fresh data.
				newClothEvent.code = 9;
				newClothEvent.clothDetails = responseUpdate.page.result;
				newClothEvent.hasMore = responseUpdate.page.pageNumber == responseUpdate.page.lastPageNumber ? false : true;
				newClothEvent.page = page;
				EventBus.getDefault().post(newClothEvent);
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
