/*
 * Looks up users matching keywords via CustomerApi.listUsersByLike and wraps each user in a Shop
 * for a ShopPageResponse. onAdded creates the event with the tag as message and the starting page,
 * so setTag and setPage must be called before the job is added. If the call fails, or succeeds
 * with no users, onRun posts the event itself. Otherwise onRun posts nothing and starts one
 * SearchSellerProductsRunnable thread per user, passing it this job, the index and the user id.
 */
package com.bramerix.customer.jobs;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bramerix.customer.jobs.cnf.Priority;
import com.bramerix.customer.api.CustomerApi;
import com.bramerix.customer.model.ShopPageResponse;
import com.bramerix.customer.pojo.Shop;
import com.bramerix.customer.pojo.User;
import com.bramerix.customer.pojo.wrapper.ResponseWrapper;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

public class SearchSellerListJob extends Job{

	private String searchKeywords;
	private int page = 1;
	private int pageSize = 20;
	private String tag;
	ShopPageResponse searchEvent;
	/**
	 * Filled in onRun with one Shop per user, at the same index as in the reply. These fields are
	 * package-private, so the runnable class in this package can reach them through the job it
	 * receives.
	 */
	ArrayList<Shop> sellers = null;
	int shopIndex = -1;

	public SearchSellerListJob() {
		super(new Params(Priority.HIGH).requireNetwork());
	}

	@Override
	protected void onCancel() {
		searchEvent.code = 5;
		EventBus.getDefault().post(searchEvent);
	}

	@Override
	protected boolean shouldReRunOnThrowable(Throwable throwable) {
		searchEvent.code = 2;
		EventBus.getDefault().post(searchEvent);
		return false;
	}

	@Override
	public void onAdded() {
		searchEvent = new ShopPageResponse();
        searchEvent.message = tag;
        searchEvent.page = page;
	}

	@Override
	public void onRun() {

        ResponseWrapper contents = new CustomerApi().listUsersByLike(searchKeywords,
				page, pageSize);
		if (contents.success == 1) {
			searchEvent.hasMore = contents.page.pageNumber != contents.page.lastPageNumber;
			searchEvent.code = 1;

			ArrayList sellersList = contents.page.result;
			int sellerSize = sellersList == null ? 0 : sellersList.size();
			// A null or empty result still counts as success: code 1 is posted with shops set to
			// null.
			if (sellersList == null || sellerSize <= 0) {
                searchEvent.shops = null;
				EventBus.getDefault().post(searchEvent);
				return;
			} else {
				shopIndex = 0;
				sellers = new ArrayList<Shop>(sellerSize);
				for (int i = 0; i < sellersList.size(); i++) {
					User user = (User) sellersList.get(i);
					Shop shop = new Shop();
					shop.owner = user;
					sellers.add(i, shop);
					new Thread(new SearchSellerProductsRunnable(this, i, user.id)).start();
				}
			}
		} else {
            searchEvent.code = 2;
			EventBus.getDefault().post(searchEvent);
		}
	}

	public void setPage(int page) {
		this.page = page;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setSearchKeywords(String searchKeywords) {
		this.searchKeywords = searchKeywords;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

}
