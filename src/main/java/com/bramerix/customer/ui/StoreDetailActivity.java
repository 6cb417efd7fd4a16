/*
 * Store page showing one seller's header above a grid of that seller's cloth items, loaded page by
 * page. The header holds the avatar, name, level badge, rating, phone, address, and the call,
 * favourite and map actions. The store comes from the user_data extra. loadClothPage queues
 * GetUserClothJob, and the page handler fills the adapter and moves the footer. Favourite state
 * changes through CollectStoreJob and CancelCollectStoreJob, and the two name-filtered handlers
 * redraw the button and keep store.myFavorites in step.
 */
package com.bramerix.customer.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bramerix.customer.R;
import com.bramerix.customer.jobs.CancelCollectStoreJob;
import com.bramerix.customer.jobs.CollectStoreJob;
import com.bramerix.customer.jobs.GetUserClothJob;
import com.bramerix.customer.model.ClothDetailListPageResponse;
import com.bramerix.customer.model.ImageResponse;
import com.bramerix.customer.model.SummaryResponse;
import com.bramerix.customer.pojo.User;
import com.bramerix.customer.ui.adapter.GoodsGridAdapter;
import com.bramerix.customer.ui.base.LoginSyncActivity;
import com.bramerix.customer.utils.ImageUrlUtils;
import com.bramerix.customer.views.LoadingFooterView;
import com.squareup.picasso.Picasso;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

@Deprecated
public class StoreDetailActivity extends LoginSyncActivity {

	private GoodsGridAdapter clothAdapter;
	LoadingFooterView footerView;
	private GridViewWithHeaderAndFooter clothGrid;
	private View callButton;
	private View collectButton;

	/**
	 * Page of the last request. loadNextPage increments it before asking, and a successful
	 * response overwrites it with its own page.
	 */
	private int currentPage = 1;
	User store;

	/**
	 * Does nothing without a store. Otherwise it queues the job for that store's id and sets the
	 * footer to LOADING.
	 */
	private void loadClothPage(int page) {
		if (store != null) {
			GetUserClothJob job = new GetUserClothJob(this, store.id);
			job.setPage(page);
			jobManager.addJobInBackground(job);

			footerView.setState(LoadingFooterView.State.LOADING);
		}
	}

	/**
	 * Writes the state into store.myFavorites (1 or 0) as well as onto the button, so the model
	 * matches what is shown.
	 */
	private void updateCollectButton(boolean collected) {
		View imageView = collectButton.findViewById(R.id.collect_cmp_1);
		TextView label = (TextView) collectButton
				.findViewById(R.id.collect_cmp_2);
		if (!collected) {
			store.myFavorites = 0L;
			collectButton.setBackgroundResource(R.drawable.ask_button_bg);

			// update image
			imageView.setVisibility(View.GONE);
			label.setText("收藏");
			label.setTextColor(Color.parseColor("#ffffff"));
			imageView.setVisibility(View.VISIBLE);
		} else {
			store.myFavorites = 1L;
			collectButton.setBackgroundResource(R.drawable.collected_button_bg);

			// update image
			imageView.setVisibility(View.GONE);
			label.setText("已收藏");
			label.setTextColor(Color.parseColor("#4a90e2"));
		}
	}

	private void loadFirstPage() {
		loadClothPage(1);
	}

	final void loadNextPage() {
		loadClothPage(++currentPage);
	}

	/**
	 * Cancelling needs only the store id; no login check is made here.
	 */
	final void cancelCollect() {
		CancelCollectStoreJob job = new CancelCollectStoreJob();
		job.setUserId(store.id);
		jobManager.addJobInBackground(job);
	}

	/**
	 * Skipped silently when no user is logged in. The job carries this class's simple name, which
	 * the response handlers below compare against.
	 */
	final void collectStore() {
		User loginUser = preferenceStore.getLoginUser();
		if (loginUser != null) {
			CollectStoreJob job = new CollectStoreJob();
			job.setActivityName(StoreDetailActivity.class.getSimpleName());
			job.setUserId(loginUser.id);
			job.setCollectUserId(store.id);
			jobManager.addJobInBackground(job);
		}
	}

	public View createHeaderView() {
		// Inflated with no parent; the grid attaches it through addHeaderView.
		View header = View.inflate(this, R.layout.cmp_store_header, null);

		// action buttons
		callButton = header.findViewById(R.id.action_call);
		callButton.setOnClickListener(new StoreCallClickListener(this));
		collectButton = header.findViewById(R.id.action_collect);
		collectButton.setOnClickListener(new StoreFavoriteClickListener(this));
		// Any positive myFavorites counts as collected.
		if (store.myFavorites > 0) {
			updateCollectButton(true);
		} else {
			updateCollectButton(false);
		}

		if (store != null) {
			ImageView avatar = (ImageView) header.findViewById(R.id.store_avatar);
			// The default avatar is set only when the shop URL resolves to empty; otherwise the
			// shop image is loaded.
			if (TextUtils.isEmpty(ImageUrlUtils.resolveUrl(store.shopUrl))) {
				avatar.setImageResource(R.drawable.avatar_default);
			} else {
				Picasso.with(this).load(ImageUrlUtils.resolveUrl(store.shopUrl)).into(avatar);
			}

			TextView storeName = (TextView) header.findViewById(R.id.store_name);
			storeName.setText(store.company);

			ImageView badge = (ImageView) header.findViewById(R.id.store_badge);
			int storeLevel = store.level;
			// The badge drawable level is capped at 3, so a store level of 5 shows as 3 while
			// lower values pass through unchanged.
			if (storeLevel > 3) {
				storeLevel = 3;
			}
			badge.getDrawable().setLevel(storeLevel);

			RatingBar level = (RatingBar) header.findViewById(R.id.store_level);
			int rating = store.rating;
			// The integer rating is shown against five stars, so a rating of 4 fills four.
			level.setNumStars(5);
			level.setRating(rating);

			TextView phone = (TextView) header.findViewById(R.id.store_phone);
			phone.setText(store.phone);

			TextView address = (TextView) header.findViewById(R.id.store_address);
			address.setText(store.addr);
			address.setOnClickListener(new StoreMapClickListener(this));
		}
		return header;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_store_detail);

		store = getIntent().getParcelableExtra("user_data");

		footerView = new LoadingFooterView(this);
		clothGrid = (GridViewWithHeaderAndFooter) findViewById(R.id.grid);

		clothAdapter = new GoodsGridAdapter(this);

		// store must be read before createHeaderView, which fills the header from it.
		clothGrid.addHeaderView(createHeaderView());
		clothGrid.addFooterView(footerView.getRootView());
		clothGrid.setAdapter(clothAdapter);
		clothGrid.setOnItemClickListener(new StoreItemClickListener(this));
		clothGrid.setOnScrollListener(new StoreScrollListener(this));

		// Requests page 1 directly without changing currentPage.
		loadFirstPage();
	}

	/**
	 * Only code 1 is handled. Page 1 replaces the adapter data and later pages append. The footer
	 * goes to SUCCESS, then to END when hasMore is false.
	 */
	public void onEventMainThread(ClothDetailListPageResponse response) {
		if (response.code == 1) {
			currentPage = response.page;
			if (response.page == 1) {
				clothAdapter.setData(response.clothDetails);
			} else {
				clothAdapter.addData(response.clothDetails);
			}
			footerView.setState(LoadingFooterView.State.SUCCESS);
			if (!response.hasMore) {
				footerView.setState(LoadingFooterView.State.END);
			}
		}
	}

	public void onEventMainThread(ImageResponse response) {
		// Only events whose message equals this class's simple name, ignoring case, are handled.
		// Code 1 shows the uncollected state; any other code toasts errorDetail, or a default
		// string when errorDetail is empty.
		if (StoreDetailActivity.class.getSimpleName().equalsIgnoreCase(response.message)) {
			if (response.code == 1) {
				updateCollectButton(false);
			} else {
				if (TextUtils.isEmpty(response.errorDetail)) {
					Toast.makeText(this, R.string.toast_collect_cancel_error, Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(this, response.errorDetail, Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	public void onEventMainThread(SummaryResponse response) {
		// Same filter as the handler above; here code 1 shows the collected state.
		if (StoreDetailActivity.class.getSimpleName().equalsIgnoreCase(response.message)) {
			if (response.code == 1) {
				updateCollectButton(true);
			} else {
				if (TextUtils.isEmpty(response.errorDetail)) {
					Toast.makeText(this, R.string.toast_collect_cancel_error, Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(this, response.errorDetail, Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
}
