/*
 * Submits an edit of an existing demand through CustomerApi.updateBuy and reports progress with a
 * single RequestClothGroupResponse. When the job is added, it merges the form into originalData
 * and posts the event sticky with code 6, the request id as label and its notify id as status.
 * onRun calls the API and reposts the same object with code 1 and the server's RequestCloth in
 * third, or with code 2. It also puts the form converted to a cloth in second and the notify id in
 * count. The form, original data, image URLs and deleteVoice must all be set before the job is
 * added.
 */
package com.bramerix.customer.jobs;

import android.content.Context;
import android.text.TextUtils;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bramerix.customer.jobs.cnf.Priority;
import com.bramerix.customer.api.CustomerApi;
import com.bramerix.customer.model.RequestClothGroupResponse;
import com.bramerix.customer.pojo.RequestCloth;
import com.bramerix.customer.pojo.form.Demand;
import com.bramerix.customer.pojo.wrapper.ObjectWrapper;

import java.io.File;
import java.util.List;

import de.greenrobot.event.EventBus;

public class UpdateRequestJob extends Job {

	private String requestId;
	private String imageUrls;

	private boolean deleteVoice;

	private boolean keepOriginal = true;
	private Demand formEntity;

	private RequestCloth originalData;

	private RequestClothGroupResponse updateEvent;

	/**
	 * Static and reassigned by each constructor call; each job keeps its own copy in notifyId,
	 * which the event carries in status at onAdded and in count at the end of onRun.
	 */
	public static int NOTIFY_ID;
	private final int notifyId;
    private Context context;

	public UpdateRequestJob(Context context, String buyId) {
		super(new Params(Priority.HIGH).requireNetwork());
		NOTIFY_ID = randomNotifyId();
		this.notifyId = NOTIFY_ID;
		this.context = context;
		this.requestId = buyId;
	}

	/**
	 * 将表单数据合并到原有需求上
	 */
	private RequestCloth updateCloth(RequestCloth original, Demand newData){
		// The form is written into the given object, which is then returned; with a null original
		// nothing is changed and null is returned. Because onAdded passes originalData, the
		// caller's RequestCloth itself is modified.
		if(original == null){
			return null;
		}else if(newData != null){
			original.title = newData.title;
			original.content = newData.content;
			original.num = newData.amount;
			original.numUnit = newData.unit;
			original.type = newData.type;
			original.technology = newData.technology;
			original.tel = newData.phone;
			original.imgUrl = joinImagePaths(newData.imageFiles, imageUrls);

			//语音
			if (newData.voiceFiles != null && newData.voiceFiles.size() > 0) {
				// A new recording takes precedence over deleteVoice, and only its first file is
				// used.
				original.voiceUrl = newData.voiceFiles.get(0).getAbsolutePath();
				original.voiceTime = newData.voiceTime;
			} else if (deleteVoice) {
				original.voiceUrl = "";
				original.voiceTime = 0;
			} else {
				// onAdded passes originalData itself as original, so this branch leaves the voice
				// fields as they were.
				original.voiceUrl = originalData.voiceUrl;
				original.voiceTime = originalData.voiceTime;
			}

			original.tags = newData.tags;
            original.tagArray = newData.tagArray;
			original.tag = newData.tag;
			original.x = (float) newData.x;
			original.y = (float) newData.y;
			original.loc = newData.loc;
		}

		return original;
	}

	private RequestCloth toCloth(Demand newData){
		return createCloth(newData, 2);
	}

	private RequestCloth createCloth(Demand newData, int viewState){
		// Builds a new RequestCloth from the form alone, joining image and voice files into
		// comma-separated absolute paths. toCloth always passes viewState 2.
		RequestCloth cloth = new RequestCloth();

		cloth.voiceTime = newData.voiceTime;
		cloth.title = newData.title;
		cloth.tag = newData.tag;
		cloth.tags = newData.tags;
		cloth.tagArray = newData.tagArray;
		cloth.type = newData.type;
		cloth.content = newData.content;
		cloth.tel = newData.phone;
		cloth.num = newData.amount;
		cloth.numUnit = newData.unit;
		cloth.x = (float) newData.x;
		cloth.y = (float) newData.y;
		cloth.loc = newData.loc;
		cloth.imgUrl = joinFilePaths(newData.imageFiles);
		cloth.voiceUrl = joinFilePaths(newData.voiceFiles);
		cloth.viewState = viewState;

		return cloth;
	}

	private String joinFilePaths(List<File> files){
		String joinedPath = null;
		if(files != null && files.size()>0){
			StringBuilder builder = new StringBuilder();
			for(File file : files){
				builder.append(file.getAbsoluteFile());
				builder.append(",");
			}

			// Cuts off the trailing comma, so files /a and /b give "/a,/b". A null or empty list
			// returns null.
			joinedPath = builder.subSequence(0, builder.length()-1).toString();
		}
		return joinedPath;
	}

	private String joinImagePaths(List<File> files, String url){
		StringBuilder builder = new StringBuilder();
		if(!TextUtils.isEmpty(url)){
			builder.append(url);
			builder.append(",");
		}

		if(files != null){
			for(File file : files){
				builder.append(file.getAbsoluteFile());
				builder.append(",");
			}
		}

		// Cuts off the trailing comma: url "u1" with files /a and /b gives "u1,/a,/b", and url
		// "u1" with a null list gives "u1".
		return  builder.substring(0, builder.length()-1);
	}

	private int randomNotifyId() {
		// Math.random() lies in [0, 1), so the id falls between 1000 and 10999; for example, 0.25
		// gives 2500 + 1000 = 3500.
		return (int) (Math.random() * 10000 + 1000);
	}

	@Override
	protected void onCancel() {
        updateEvent.code = 5;
        updateEvent.errorDetail = "用户取消";
        EventBus.getDefault().post(this.updateEvent);
	}

	@Override
	protected boolean shouldReRunOnThrowable(Throwable throwable) {
        this.updateEvent.code = 2;
        this.updateEvent.errorDetail = "内部错误";
        EventBus.getDefault().post(this.updateEvent);
		return false;
	}

	@Override
	public void onAdded() {
		updateEvent = new RequestClothGroupResponse();
		updateEvent.label = requestId;
        updateEvent.status = notifyId;
        updateEvent.code = 6;
        updateEvent.first = updateCloth(originalData, formEntity);
        // Posted sticky, so a subscriber that registers later still receives the pending update.
        // onRun later changes and reposts this same object.
        EventBus.getDefault().postSticky(updateEvent);
	}

	@Override
	public void onRun() {
		if (keepOriginal) {
		}

		ObjectWrapper wrapper = new CustomerApi().updateBuy(requestId,
                imageUrls, formEntity, deleteVoice, null);
		// A null reply is treated as failure, with the error text set here instead of being taken
		// from the reply.
		if(wrapper != null) {
            this.updateEvent.errorDetail = wrapper.msg;
			if (wrapper.success == 1) {
                this.updateEvent.code = 1;
                this.updateEvent.third = (RequestCloth) wrapper.obj;
			} else {
				this.updateEvent.code = 2;
			}
		}else {
            this.updateEvent.code = 2;
            this.updateEvent.errorDetail = "服务器错误";
		}
        // second is rebuilt from the form on every outcome, so formEntity must be non-null when
        // the job runs.
        this.updateEvent.second = toCloth(formEntity);
        this.updateEvent.count = notifyId;
		EventBus.getDefault().post(this.updateEvent);
	}

	public void setDeleteVoice(boolean deleteVoice) {
		this.deleteVoice = deleteVoice;
	}

	public void setFormEntity(Demand formEntity) {
		this.formEntity = formEntity;
	}

	public void setImageUrls(String imageUrls) {
        this.imageUrls = imageUrls;
	}

	public void setOriginalData(RequestCloth data) {
		this.originalData = data;
	}
}
