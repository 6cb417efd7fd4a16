/*
 * Logs the user out on the server and, when shouldClean is set, wipes local state: the API cache,
 * the cached demand list, other cache tables, stored conversations and the saved session. The
 * helpers are created on first use with the job's Context and kept in fields. onRun posts an
 * EmptyResponse with code 1 on success or 2 otherwise, in both cases carrying the server msg; a
 * throwable or a cancel posts code 2, with failureReported preventing a second post.
 */
package com.bramerix.customer.jobs;

import android.content.Context;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bramerix.customer.jobs.cnf.Priority;
import com.bramerix.customer.api.CustomerApi;
import com.bramerix.customer.db.ApiCacheKeeper;
import com.bramerix.customer.db.CacheTableCleaner;
import com.bramerix.customer.db.ClothCache;
import com.bramerix.customer.db.ConversationStore;
import com.bramerix.customer.model.EmptyResponse;
import com.bramerix.customer.pojo.wrapper.ResponseWrapper;
import com.bramerix.customer.prefs.PreferenceStore;

import de.greenrobot.event.EventBus;

public class LogoutJob extends Job {
	private EmptyResponse event;
	private boolean failureReported;
	private boolean shouldClean;
	private String activity;
	private Context context;

	private ApiCacheKeeper dbHelper;
	private ClothCache demandDao;
	private CacheTableCleaner tableCleaner;
	private ConversationStore conversationStore;
	private PreferenceStore session;

	public LogoutJob(Context context) {
		super(new Params(Priority.HIGH).requireNetwork());
		this.context = context;
	}

	/**
	 * All steps run in order inside one try, so an exception in any store skips the later ones; it
	 * is printed and swallowed, and onRun still reports code 1.
	 */
	private void clearLocalData() {
		try {
			// 清除缓存数据
			if (dbHelper == null) {
				dbHelper = new ApiCacheKeeper(context);
			}

			dbHelper.clear();
			if (demandDao == null) {
				// Uses the same table name as PublishDemandJob's cache, so demands stored there
				// are cleared here.
				demandDao = new ClothCache(context, "job_my_demands");
			}
			demandDao.clearAll();

			if (tableCleaner == null) {
				tableCleaner = new CacheTableCleaner(context);
			}
			tableCleaner.clear();

			if (conversationStore == null) {
				conversationStore = new ConversationStore(context);
			}
			conversationStore.clearAll();
			if (session == null) {
				session = new PreferenceStore(context);
			}
			session.clearSession();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	protected void onCancel() {
		if (failureReported) {
			return;
		}
		event.code = 2;
		EventBus.getDefault().post(event);
	}

	@Override
	protected boolean shouldReRunOnThrowable(Throwable throwable) {
		event.code = 2;
		EventBus.getDefault().post(event);
		failureReported = true;
		return false;
	}

	@Override
	public void onAdded() {
		event = new EmptyResponse();
		event.message = activity;
	}

	@Override
	public void onRun() {
		CustomerApi api = new CustomerApi();
		ResponseWrapper result = api.logout();
		if (result.success == 1) {
			// Local data is cleared only after the server confirms the logout; a failed logout
			// leaves everything in place.
			if (shouldClean) {
				// 清除本地数据
				clearLocalData();
			}
			event.code = 1;
		} else {
			event.code = 2;
		}
		event.errorDetail = result.msg;
		EventBus.getDefault().post(event);
	}

	/**
	 * Must be called before the job is added, because onAdded copies the value into message.
	 */
	public void setActivtiy(String activtiy) {
		this.activity = activtiy;
	}

	public void setShouldClean(boolean shouldClean) {
		this.shouldClean = shouldClean;
	}
}
