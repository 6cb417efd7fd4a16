/*
 * Records a buy click for a needs id and a user id through recordBuyClick and posts an AckResponse
 * with code 1 or 2. The login flag, true by default, is passed to the API as it is. A cancel posts
 * code 2; an exception is not retried, and with no failure flag here the only event it yields
 * comes from the cancel that follows.
 */
package com.bramerix.customer.jobs;

import android.content.Context;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bramerix.customer.jobs.cnf.Priority;
import com.bramerix.customer.api.CustomerApi;
import com.bramerix.customer.model.AckResponse;

import de.greenrobot.event.EventBus;

public class OverviewNeedsJob extends Job{
	private String needsId;
	private String userId;
	private AckResponse event;
	private boolean login = true;
	private Context context;

	public OverviewNeedsJob(Context ctx) {
		super(new Params(Priority.HIGH).requireNetwork());
		this.context = ctx;
	}

	@Override
	protected void onCancel() {
		event.code = 2;
		EventBus.getDefault().post(event);
	}

	@Override
	protected boolean shouldReRunOnThrowable(Throwable throwable) {
		return false;
	}

	@Override
	public void onAdded() {
		event = new AckResponse();
	}

	@Override
	public void onRun() {
		CustomerApi api = new CustomerApi();
		if (api.recordBuyClick(needsId, userId, login).success==1) {
			event.code = 1;
		} else {
			event.code = 2;
		}
		EventBus.getDefault().post(event);

	}

	public void setLogin(boolean login) {
		this.login = login;
	}

	public void setNeedsId(String needsId) {
		this.needsId = needsId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
