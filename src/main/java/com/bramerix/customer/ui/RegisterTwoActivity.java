/*
 * Runs the code-verification step of sign-up for the phone passed in "extra_phone". Every code
 * send, and onCreate itself, restarts the countdown by posting a message to CountdownHandler.
 * Requests go through requestCode, where a voice code needs confirmation in a dialog first.
 * verifyCode disables submit and queues a ValidCodeJob; the TitleSubtitleResponse reply opens
 * RegisterActivity with the verified code and phone. RESULT_OK from that screen finishes this one
 * as well, passing success back to RegisterOneActivity.
 */
package com.bramerix.customer.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bramerix.customer.R;
import com.bramerix.customer.jobs.GetCodeJob;
import com.bramerix.customer.jobs.ValidCodeJob;
import com.bramerix.customer.model.KeyResponse;
import com.bramerix.customer.model.TitleSubtitleResponse;
import com.bramerix.customer.ui.base.LoginSyncActivity;

public class RegisterTwoActivity extends LoginSyncActivity {
	EditText codeInput;
	private Button submitButton;
	ProgressDialog progressDialog;

	View codeArea;
	TextView countdownView;

	/**
	 * Receives the countdown messages from startCountdown and holds a reference to this activity.
	 */
	Handler handler = new CountdownHandler(this);

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_two);
		String phone = this.getIntent().getStringExtra("extra_phone");
		this.progressDialog = new ProgressDialog(getActivityContext());
		this.progressDialog.setMessage(getResources().getString(R.string.sys_on_valid_code));
		this.codeInput = ((EditText)findViewById(R.id.code));
		this.countdownView = ((TextView)findViewById(R.id.count_code));
		this.codeArea = findViewById(R.id.code_area);
		// Both listeners get the phone and lead to requestCode or sendCode.
		findViewById(R.id.get_code).setOnClickListener(new ResendCodeClickListener(this, phone));
		findViewById(R.id.phone_code).setOnClickListener(new SendCodeClickListener(this, phone));
		this.submitButton = ((Button)findViewById(R.id.submit));
		this.submitButton.setOnClickListener(new VerifyCodeSubmitClickListener(this, phone));
		this.startCountdown();
	}

	void verifyCode(String phone, String code){
		// Submit stays disabled until the TitleSubtitleResponse handler re-enables it.
		submitButton.setEnabled(false);
		ValidCodeJob job = new ValidCodeJob(this, phone, code);
		this.jobManager.addJobInBackground(job);
	}

	void requestCode(String phone, boolean isVoiceCode){
		// A plain send goes out directly. The voice-code path shows a confirmation dialog first.
		if (!isVoiceCode){
			this.sendCode(phone, false);
		} else {
			this.showVoiceCodeDialog(phone, true);
		}
	}

	final void sendCode(String phone, boolean isVoiceCode){
		// The countdown restarts before the job is queued, so it runs again even if the send later
		// fails. The component name lets the KeyResponse handler pick out this screen's replies.
		startCountdown();
		GetCodeJob job = new GetCodeJob(this, phone);
		job.setComponentName(getClass().getSimpleName());
		// Only voice codes set the phone-call type on the job.
		if (isVoiceCode){
			job.setTypeIsPhone(true);
		}
		jobManager.addJobInBackground(job);
	}

	/**
	 * The positive button passes phone and flag to DialogConfirmListener, and
	 * DialogDismissListener handles cancel.
	 */
	private void showVoiceCodeDialog(String phone, boolean isVoiceCode){
        new android.support.v7.app.AlertDialog.Builder(this).setMessage("您将收到示例播报的语音验证码电话，请注意接听").setPositiveButton("确认接听", new DialogConfirmListener(this, phone, isVoiceCode)).setNegativeButton("取消", new DialogDismissListener(this)).create().show();
	}

	/**
	 * Sends a fresh Message with what 1 and the boxed Integer 10 at once. Each call sends another
	 * start message, and the handler sees every one.
	 */
	private void startCountdown(){
		Message msg = new Message();
		msg.what = 1;
		msg.obj = 10;
		handler.sendMessage(msg);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// RESULT_OK from RegisterActivity is passed up so RegisterOneActivity can finish as well.
		if ((requestCode == 1) && (resultCode == RESULT_OK)){
			setResult(RESULT_OK);
			finish();
		}
	}

	protected void onDestroy(){
		super.onDestroy();
	}

	public void onEventMainThread(TitleSubtitleResponse response){
		// Re-enabled on any response, success or failure, because verifyCode() disabled it.
		submitButton.setEnabled(true);
		progressDialog.dismiss();
		// On code 1 the code is taken from title and the phone from subtitle. On failure an empty
		// errorDetail falls back to the generic invalid-code toast.
		if (response.code == 1) {
			Intent intent = new Intent(this, RegisterActivity.class);
			intent.putExtra("extra_code", response.title);
			intent.putExtra("extra_phone", response.subtitle);
			if (getIntent().hasExtra("extra_ref")) {
				intent.putExtra("extra_ref", getIntent().getStringExtra("extra_ref"));
			}
			startActivityForResult(intent, 1);
		} else {
			if (TextUtils.isEmpty(response.errorDetail)) {
				Toast.makeText(this, R.string.toast_valid_code_error, Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(this, response.errorDetail, Toast.LENGTH_SHORT).show();
			}
		}
	}

	public void onEventMainThread(KeyResponse response){
		// Matched ignoring case. errorDetail is toasted on both success and failure.
		if (getClass().getSimpleName().equalsIgnoreCase(response.message)){
			Toast.makeText(this, response.errorDetail, Toast.LENGTH_SHORT).show();
		}
	}
}
