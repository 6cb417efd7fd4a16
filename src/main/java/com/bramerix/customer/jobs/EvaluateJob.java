/*
 * Submits three ratings and a text evaluation for a needs id, then announces the outcome on the
 * default EventBus. Callers fill the fields through the setters before queuing the job; onAdded
 * creates the event, and onRun sends the request and posts the event. A thrown error is neither
 * retried nor reported.
 */
package com.bramerix.customer.jobs;

import android.content.Context;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bramerix.customer.jobs.cnf.Priority;
import com.bramerix.customer.api.Api;
import com.bramerix.customer.events.EvaluateEvent;
import com.bramerix.customer.pojo.User;
import com.bramerix.customer.pojo.wrapper.ResponseWrapper;

import de.greenrobot.event.EventBus;

public class EvaluateJob extends Job
{
	private Context mContext;
	private EvaluateEvent event;
	private int descriptionRating;
	private int qualityRating;
	private int attitudeRating;
	private String evaluate;
	private String mNeedsId;
	private String mActivityName;
	private String mUserId;

	public EvaluateJob(Context ctx)
	{
		super(new Params(Priority.HIGH).requireNetwork());
		mContext = ctx;
	}

	@Override
	protected void onCancel()
	{

	}

	@Override
	public void onAdded()
	{
		event = new EvaluateEvent();
	}

	@Override
	public void onRun() throws Throwable
	{
		Api api = new Api();

		// Arguments go in the order needs id, text, then description, quality and attitude
		// ratings; unset ratings are sent as 0 and unset strings as null.
		ResponseWrapper<User> data = api.publishEvaluate(mNeedsId, evaluate,
				descriptionRating, qualityRating, attitudeRating);

		if (data.success == 1)
		{
			event.state = 1;
		}
		else
		{
			event.state = 2;
		}
		// Copied on success and failure alike, so a subscriber can match the result to the
		// component that queued the job.
		event.activityName = mActivityName;
		EventBus.getDefault().post(event);
	}

	@Override
	protected boolean shouldReRunOnThrowable(Throwable throwable)
	{
		return false;
	}

	public void setDescriptionRating(int rating)
	{
		this.descriptionRating = rating;
	}

	public void setQualityRating(int rating)
	{
		this.qualityRating = rating;
	}

	public void setAttitudeRating(int rating)
	{
		this.attitudeRating = rating;
	}

	public void setEvaluate(String evaluate)
	{
		this.evaluate = evaluate;
	}

	public void setNeedsId(String needsId)
	{
		this.mNeedsId = needsId;
	}

	public void setUserId(String userId)
	{
		this.mUserId = userId;
	}

	public void setActivityName(String name)
	{
		this.mActivityName = name;
	}
}
