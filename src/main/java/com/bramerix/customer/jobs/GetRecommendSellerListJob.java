/*
 * Builds one Shop per supplied User and hands each to its own thread running
 * RecommendSellerProductsRunnable with this job, the index and the user's id. onRun fills shops
 * and resets shopIndex to 0 before starting any thread. With no users it posts code 2 with null
 * shops at once; an exception or a cancel likewise posts code 2 or 5 with null shops, and
 * failureReported keeps both from being posted for one failure.
 */
package com.bramerix.customer.jobs;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bramerix.customer.jobs.cnf.Priority;
import com.bramerix.customer.model.ShopListResponse;
import com.bramerix.customer.pojo.Shop;
import com.bramerix.customer.pojo.User;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

/**
 * 获取推荐商户列表，并后台异步处理相关数据
 * @see com.bramerix.customer.jobs.RecommendSellerProductsRunnable#run()
 */
public class GetRecommendSellerListJob extends  Job{
	ShopListResponse event;
	private int page = 1;
	private boolean failureReported;
	private int pageSize = 20;
	private String tag;
	/**
	 * Defaults to an empty list, so without setinitDatas the job reports code 2; a null passed to
	 * setinitDatas takes the same path in onRun.
	 */
	private ArrayList<User> initDatas = new ArrayList<User>();

	/**
	 * Package-visible, unlike most fields here, and filled in onRun; shops holds one Shop per user
	 * at the same index.
	 */
	ArrayList<Shop> shops = null;
	int shopIndex = -1;

	public GetRecommendSellerListJob() {
		super(new Params(Priority.HIGH).requireNetwork());
	}

	@Override
	protected void onCancel() {
		if (failureReported) {
			return;
		}
		event.code = 5;
		event.shops = null;
		EventBus.getDefault().post(event);
	}

	@Override
	protected boolean shouldReRunOnThrowable(Throwable throwable) {
		event.code = 2;
		event.shops = null;
		EventBus.getDefault().post(event);
		failureReported = true;
		return false;
	}

	@Override
	public void onAdded() {
		event = new ShopListResponse();
		event.message = tag;
	}

	@Override
	public void onRun() {
		// Reads the field once into a local so the null check, the size and the loop all see the
		// same list.
		final ArrayList<User> initDatas = this.initDatas;
		final int size = initDatas==null?0:initDatas.size();
		if (initDatas!=null && size>0) {
			event.code = 1;

			shopIndex = 0;
			shops = new ArrayList<Shop>(size);

			for (int ii=0; ii<initDatas.size(); ii++) {
				User user = initDatas.get(ii);

				Shop shop = new Shop();
				shop.owner = user;
				// Adding at index ii keeps shops in the order of initDatas, so the index handed to
				// each runnable matches its shop.
				shops.add(ii, shop);


				// One thread per user: 5 users start 5 threads, and this branch returns without
				// waiting for them or posting the event itself.
				Thread thread = new Thread(new RecommendSellerProductsRunnable(this, ii, user.id));
				thread.start();
			}


		} else {
			event.code = 2;
			event.shops = null;

			EventBus.getDefault().post(event);

		}

	}


	public void setPage(int page) {
		this.page = page;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setinitDatas(ArrayList<User> initDatas) {
		this.initDatas = initDatas;
	}

}
