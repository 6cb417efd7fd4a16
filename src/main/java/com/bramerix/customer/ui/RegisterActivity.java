/*
 * Completes sign-up: the user enters a password twice, and the phone and code from the previous
 * step go to RegisterSubmitClickListener, which leads to register. register queues a RegisterJob
 * tagged "RegisterActivity", and the reply comes back as a UserTextResponse. Only replies with
 * that tag are handled. On success the heartbeat service starts, the user and session are saved,
 * the avatar editor opens and this screen finishes with RESULT_OK. The location client is started
 * in onCreate, stopped in onStop and its listener unregistered in onDestroy.
 */
package com.bramerix.customer.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bramerix.customer.App;
import com.bramerix.customer.R;
import com.bramerix.customer.jobs.RegisterJob;
import com.bramerix.customer.model.UserTextResponse;
import com.bramerix.customer.pojo.User;
import com.bramerix.customer.services.HeartbeatService;
import com.bramerix.customer.ui.base.LoginSyncActivity;

public class RegisterActivity extends LoginSyncActivity {
	private Button submitButton;
	private com.baidu.location.LocationClient locationClient;
	private LocationResultListener locationResultListener;
	private TextView protocolView;
	ProgressDialog progressDialog;

	EditText passwordInput;
	EditText rePasswordInput;
	String province;
	String city;
	String area;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		progressDialog = new ProgressDialog(getActivityContext());
		progressDialog.setMessage(this.getResources().getString(R.string.sys_on_register));
		// Code and phone come from RegisterTwoActivity's extras and are held by the submit
		// listener, not stored as fields.
		String code = getIntent().getStringExtra("extra_code");
		String phone = getIntent().getStringExtra("extra_phone");
		rePasswordInput = ((EditText)findViewById(R.id.re_password));
		passwordInput = ((EditText)findViewById(R.id.password));
		protocolView = ((TextView)findViewById(R.id.protocol));
		protocolView.setText(Html.fromHtml("<a href=\"#\">用户协议</a>"));
		protocolView.setOnClickListener(new RegisterAgreementClickListener(this));
		submitButton = ((Button)findViewById(R.id.submit));
		submitButton.setOnClickListener(new RegisterSubmitClickListener(this, phone, code));
		locationClient = App.getInstance().getLocationClient();
		locationResultListener = new LocationResultListener(this);
		// The listener is registered before start and requestLocation, so the first fix is
		// delivered to it.
		locationClient.registerLocationListener(locationResultListener);
		locationClient.start();
		locationClient.requestLocation();
	}

	protected void onStop(){
		// Stopped only when it is running. The listener stays registered until onDestroy.
		if ((locationClient != null) && (locationClient.isStarted())){
			locationClient.stop();
		}
		super.onStop();
	}

	protected void onDestroy(){
		if ((locationClient != null) && (locationResultListener != null)){
			locationClient.unRegisterLocationListener(locationResultListener);
		}
		super.onDestroy();
	}

	/**
	 * The tag filter matches the name set in register, so replies for other screens are ignored.
	 * The dismiss and toast happen on both outcomes. A success with a null user shows the toast
	 * and leaves the screen open.
	 */
	public void onEventMainThread(UserTextResponse response){
		String type = response.message;
		if (TextUtils.equals("RegisterActivity", type)){
			progressDialog.dismiss();
			Toast.makeText(this, response.errorDetail, Toast.LENGTH_SHORT).show();
			if (response.code == 1){
				startService(new Intent(this, HeartbeatService.class));
				User user = response.user;
				if (user != null) {
					preferenceStore.saveUser(true, user);
					preferenceStore.saveSession(response.text);
					Intent intent = new Intent(this, AvatarEditorActivity.class);
					if (getIntent().hasExtra("extra_ref")) {
						intent.putExtra("extra_ref", getIntent().getStringExtra("extra_ref"));
					}
					// finish follows at once, so no result for request 2 comes back here.
					// RESULT_OK makes RegisterTwoActivity, which started this screen for request
					// 1, finish in turn.
					startActivityForResult(intent, 2);
					setResult(RESULT_OK);
					finish();
				}
			}
		}
	}

	void register(String phone, String password, String code){
		RegisterJob job = new RegisterJob(this);
		job.setPhoneNumber(phone);
		job.setPassword(password);
		job.setCode(code);
		job.setActivityName("RegisterActivity");
		// Province, city and area are sent with whatever values they hold at this moment, possibly
		// null.
		job.setProvince(province);
		job.setCity(city);
		job.setArea(area);
		// A stored 0.0 counts as no location, and that coordinate is left unset on the job.
		if (preferenceStore.getXLocation() != 0.0D){
			job.setXLocation(preferenceStore.getXLocation());
		}
		if (preferenceStore.getYLocation() != 0.0D){
			job.setYLocation(preferenceStore.getYLocation());
		}
		jobManager.addJobInBackground(job);
	}
}
