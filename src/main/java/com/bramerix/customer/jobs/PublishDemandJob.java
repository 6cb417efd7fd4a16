/*
 * Publishes a buyer's demand form to the server while keeping a local copy in the ClothCache table
 * job_my_demands in step with it. onAdded turns the form into a RequestCloth with viewState 2,
 * inserts it on a first commit or updates it otherwise, and posts code 8 or 234 at once; onRun
 * then waits a second, calls saveBuy and posts the outcome. Success replaces the local record,
 * keyed by the form's timestamp, with the server's copy, while every failure path, including
 * cancel and exceptions, sets the local viewState to 1. setFormEntity must be called before the
 * job is added.
 */
package com.bramerix.customer.jobs;

import android.content.Context;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bramerix.customer.jobs.cnf.Priority;
import com.bramerix.customer.api.CustomerApi;
import com.bramerix.customer.db.ClothCache;
import com.bramerix.customer.model.ClothPairDemandResponse;
import com.bramerix.customer.pojo.RequestCloth;
import com.bramerix.customer.pojo.form.Demand;
import com.bramerix.customer.pojo.wrapper.UpdateWrapper;

import java.io.File;
import java.util.List;

import de.greenrobot.event.EventBus;

public class PublishDemandJob extends Job{
	private ClothPairDemandResponse event;
	private boolean failureReported;
	private Demand formEntity;
	private ClothCache demandDao;	
	private String activityName;
	/**
	 * Defaults to a first commit, which inserts; set false to update an existing local record
	 * built from the same form.
	 */
	private boolean isFirstCommit = true;

	public PublishDemandJob(Context ctx) {
		super(new Params(Priority.HIGH).requireNetwork());
		demandDao = new ClothCache(ctx, "job_my_demands");
	}

	private RequestCloth toRequestCloth(Demand demand) {
		// Local copies start with viewState 2; the failure paths later change it to 1.
		return buildRequestCloth(demand, 2);
	}

	private RequestCloth buildRequestCloth(Demand demand, int viewState) {
		RequestCloth dc = new RequestCloth();
		dc.voiceTime = demand.voiceTime;
		dc.title = demand.title;
		dc.type = demand.type;
		dc.content = demand.content;
		dc.tel = demand.phone;
		dc.num = demand.amount;
		dc.numUnit = demand.unit;
		// x and y are narrowed from double to float here, so they keep only about seven
		// significant digits.
		dc.x = (float)demand.x;
		dc.y = (float)demand.y;
		dc.loc = demand.loc;
		dc.category = demand.category;

		// Image and voice files each become one comma-joined string of absolute paths, or null
		// when the list is null or empty.
		dc.imgUrl = joinFilePaths(demand.imageFiles);
		dc.voiceUrl = joinFilePaths(demand.voiceFiles);
			
		dc.viewState = viewState;
		dc.timestamp = demand.timestamp;

		dc.tags = demand.tags;
		dc.tagArray = demand.tagArray;

		return dc;
	}

	private String joinFilePaths(List<File> files){
		// The empty check also keeps the trailing-comma trim below from running on an empty
		// builder.
		if (files==null || files.size()<=0) return null;
		StringBuilder builder = new StringBuilder();
		for (File file : files) {
				builder.append(file.getAbsoluteFile());
				builder.append(",");	
		}
		// Drops the final comma: files /x/a.jpg and /x/b.jpg build "/x/a.jpg,/x/b.jpg," and return
		// "/x/a.jpg,/x/b.jpg".
		return builder.subSequence(0, builder.length()-1).toString();
	}

	@Override
	protected void onCancel() {
		if (failureReported) {
			return;
		}
		// Marks the local record, found by the form's timestamp, with viewState 1 before telling
		// subscribers.
		demandDao.updateViewStateByDate(formEntity.timestamp, 1);
		event.code = 2;
		event.errorDetail = "请求取消";
		EventBus.getDefault().post(event);
	}

	@Override
	protected boolean shouldReRunOnThrowable(Throwable throwable) {
		demandDao.updateViewStateByDate(formEntity.timestamp, 1);
		event.code = 2;
		event.errorDetail = "未知错误";
		EventBus.getDefault().post(event);
		failureReported = true;
		return false;
	}

	@Override
	public void onAdded() {
		event = new ClothPairDemandResponse();
		event.message = activityName;
		// first holds the local form as built here; second is filled only on success, with the
		// server's copy.
		event.first = toRequestCloth(formEntity);
		event.demand = formEntity;
		event.timestamp = formEntity.timestamp;

		if (isFirstCommit) {
			event.demand = formEntity;
		}
		// 首次提交时插入本地记录，否则更新已有记录
		if (isFirstCommit) {
			// Inserted before posting code 8, so the record is already in the cache when
			// subscribers receive the event.
			demandDao.insert(toRequestCloth(formEntity));
			event.code = 8;
			EventBus.getDefault().post(event);
		} else {
			demandDao.updateCloth(toRequestCloth(formEntity));
			event.code = 234;
			EventBus.getDefault().post(event);
		}


	}

	@Override
	public void onRun() throws InterruptedException {
		// Pauses the worker thread one second before calling the server; an interrupt ends the run
		// with InterruptedException.
		Thread.sleep(1000);

		CustomerApi api = new CustomerApi();

		// 1 is the viewState that each failure path here writes to the local record.
		int viewState = 1;
		UpdateWrapper result = api.saveBuy(formEntity, null);
		if (result!=null) {
			if (result.success == 1) {
				// 将需求发布到服务器成功，更新state
				demandDao.updateByDate(formEntity.timestamp, (RequestCloth)result.obj);
				event.code = 1;
				event.second = (RequestCloth)result.obj;
			} else {
				// 发布失败，将本地记录的viewState置为1
				demandDao.updateViewStateByDate(formEntity.timestamp, viewState);
				event.code = 2;
			}
			event.errorDetail = result.msg;
			EventBus.getDefault().post(event);

		} else {
			// With no reply, the record is located through a freshly built RequestCloth rather
			// than by timestamp, still setting viewState 1.
			demandDao.updateViewState(toRequestCloth(formEntity), 1);
			event.errorDetail = "服务器错误";
			event.code = 2;
			EventBus.getDefault().post(event);
		}
	
		
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public void setFormEntity(Demand formEntity) {
		this.formEntity = formEntity;
	}

	public void setIsFirstCommit(boolean isFirstCommit) {
		this.isFirstCommit = isFirstCommit;
	}
}
