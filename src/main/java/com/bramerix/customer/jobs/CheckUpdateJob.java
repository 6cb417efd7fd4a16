/*
 * Asks the server whether an update exists for the installed version code and reports the answer
 * on the default EventBus. The constructor records the version, onAdded creates the event, and
 * onRun fills and posts it, so onRun depends on onAdded having run first.
 */
package com.bramerix.customer.jobs;

import android.content.Context;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bramerix.customer.jobs.cnf.Priority;
import com.bramerix.customer.api.Api;
import com.bramerix.customer.events.CheckUpdateEvent;
import com.bramerix.customer.pojo.UpdateInfo;
import com.bramerix.customer.utils.PhoneUtils;

import de.greenrobot.event.EventBus;

public class CheckUpdateJob extends Job
{
	private Context mContext;
	private int version = 0;
	private CheckUpdateEvent event;

	public CheckUpdateJob(Context ctx)
	{
		super(new Params(Priority.HIGH).requireNetwork());
		mContext = ctx;
		// Read once when the job is built, so the check compares against the version installed at
		// that moment.
		version = PhoneUtils.getVersionCode(ctx);
	}

	@Override
	protected void onCancel()
	{
	}

	@Override
	public void onAdded()
	{
		event = new CheckUpdateEvent();
	}

	@Override
	public void onRun() throws Throwable
	{
		Api api = new Api();

		UpdateInfo updateInfo = api.checkForUpdate(version);

		// A non-null UpdateInfo gives state 1 with the info attached; null gives state 2 with no
		// info.
		if (updateInfo != null)
		{
			event.state = 1;
			event.info = updateInfo;
		}
		else
		{
			event.state = 2;
		}
		
		EventBus.getDefault().post(event);

	}

	@Override
	protected boolean shouldReRunOnThrowable(Throwable throwable)
	{
		return false;
	}

}
