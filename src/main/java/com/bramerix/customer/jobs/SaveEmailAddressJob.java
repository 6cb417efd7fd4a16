/*
 * Saves the email address passed to the constructor on the server and posts an EmailSetEvent on
 * the default EventBus, with status 1 and the returned object as a DeliveryAddress, or with status
 * 2 and a message. The event is created in onAdded and carries no activityName. failureReported
 * stops onCancel from posting after shouldReRunOnThrowable has already reported an exception.
 */
package com.bramerix.customer.jobs;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bramerix.customer.jobs.cnf.Priority;
import com.bramerix.customer.api.ApiClient;
import com.bramerix.customer.event.EmailSetEvent;
import com.bramerix.customer.pojo.DeliveryAddress;
import com.bramerix.customer.pojo.wrapper.ObjectWrapper;

import de.greenrobot.event.EventBus;

public class SaveEmailAddressJob extends Job {


	
	private EmailSetEvent event;
	private boolean failureReported;
	
	private String emailAddress;
	
	public SaveEmailAddressJob(String emailAddress) {
		super(new Params(Priority.HIGH).requireNetwork());
		this.emailAddress = emailAddress;
	}


	@Override
	public void onAdded() {
		event = new EmailSetEvent();
	}

	@Override
	protected void onCancel() {
		if (failureReported) {
			return;
		}
		event.message = "请求取消";
		event.status = 2;
		EventBus.getDefault().post(event);
	}

	@Override
	public void onRun() {
		ApiClient apiClient = new ApiClient();
		ObjectWrapper responseWrapper = apiClient.saveEmailAddress(emailAddress);
		if(responseWrapper != null){
			event.message = responseWrapper.msg;
			if(responseWrapper.success == 1){
				event.status = 1;
				// obj is cast to DeliveryAddress; any other type throws and ends in the status 2
				// event from shouldReRunOnThrowable.
				event.address = (DeliveryAddress) responseWrapper.obj;
				event.message = responseWrapper.msg;
			}else{
				event.status = 2;
			}
			
		}else{
			event.message = "服务器错误";
			event.status = 2;
		}
		
		EventBus.getDefault().post(event);
		
	}

	

	@Override
	protected boolean shouldReRunOnThrowable(Throwable ex) {
		event.message = "未知错误";
		event.status = 2;
		EventBus.getDefault().post(event);
        failureReported = true;
        return false;
	}


	
	

}
