/*
 * Requests the same recommendations endpoint as the commodity and product jobs but reads the items
 * as User records, the shop owners. For a successful page that is not empty, it wraps each owner
 * in a Shop stored at the owner's index in shops, then starts one ShopOwnerLoader thread per
 * owner, passing it this job, the index and the owner id. onRun posts nothing itself on that path.
 * Empty pages, failure responses, missing responses and exceptions each post the ShopEvent
 * directly.
 */
package com.bramerix.customer.jobs;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bramerix.customer.jobs.cnf.Priority;
import com.bramerix.customer.api.ApiClient;
import com.bramerix.customer.event.ShopEvent;
import com.bramerix.customer.pojo.Shop;
import com.bramerix.customer.pojo.User;
import com.bramerix.customer.pojo.wrapper.ResponseWrapper;

import java.lang.reflect.Type;
import java.util.ArrayList;

import de.greenrobot.event.EventBus;

public class GetRecommendShopJob extends Job {


	private String activityName;
	private boolean failureReported;
	private String objectId;

	private int page = 1;
	private int pageSize = 20;
	
	ShopEvent event ;
	
	public GetRecommendShopJob() {
		super(new Params(Priority.HIGH).requireNetwork());
	}


	@Override
	public void onAdded() {
		event = new ShopEvent();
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
		event.status = 5;
		EventBus.getDefault().post(event);
	}

	@Override
	public void onRun() {
		
		ApiClient apiClient = new ApiClient();
		String result = apiClient.getRecommendations(objectId , page , pageSize);
		
		ResponseWrapper<User> responseWrapper;
		if(!TextUtils.isEmpty(result)){
			TypeToken<ResponseWrapper<User>> tt = new TypeToken<ResponseWrapper<User>>(){};  
			Type type = tt.getType();
			Gson gson = new Gson();
			responseWrapper = gson.fromJson(result,type);
		}else{
			responseWrapper = null;
		}
		
		
		if(responseWrapper != null){
			if(responseWrapper.success ==1){
				
				event.status = 1;
				event.hasMore = responseWrapper.page.pageNumber != responseWrapper.page.lastPageNumber;
				ArrayList<User> owners = responseWrapper.page.result;
				
				if(owners.size() > 0){
					// shopIndex is reset and shops is replaced before the first thread starts.
					// Thread i starts right after slot i is added, so at that moment the list
					// holds at least i+1 entries.
					shopIndex = 0;
					shops = new ArrayList<Shop>(owners.size()); 
					// each owner's shop is loaded on its own thread
					for(int i = 0 ; i < owners.size() ; i++){
						User shopOwner = owners.get(i);
						Shop shop = new Shop();
						shop.owner = shopOwner;
						// Adding at index i while i counts up from 0 appends, so shops keeps the
						// owners' order: the third owner's Shop is shops.get(2).
						shops.add(i, shop);
						Thread t = new Thread(new ShopOwnerLoader(this, i , shopOwner.id ));
						t.start();
					}
				}else{
					// An empty page still posts status 1, with a null list.
					event.list = null;
					EventBus.getDefault().post(event);
				}
				
				
			}else{
				event.status = 2;
				EventBus.getDefault().post(event);
			}
			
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


	/**
	 * Package-private, so classes in this package, ShopOwnerLoader among them, can reach shops and
	 * shopIndex. shopIndex stays -1 until a page that is not empty has been handled.
	 */
	ArrayList<Shop> shops = null;
	int shopIndex = -1;

}
