/*
 * Starts sign-up by checking a phone number, then asking for a code, then opening
 * RegisterTwoActivity. checkPhone queues a CheckRegisterJob tagged with this class's simple name.
 * A NameResponse with code 1 leads to getValidCode, which queues a GetCodeJob with the same tag. A
 * KeyResponse with code 1 opens the next step, and replies with other tags are ignored. One
 * progress dialog stays up across both jobs, and RESULT_OK from the later steps closes this screen
 * too.
 */
package com.bramerix.customer.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.bramerix.customer.R;
import com.bramerix.customer.jobs.CheckRegisterJob;
import com.bramerix.customer.jobs.GetCodeJob;
import com.bramerix.customer.model.KeyResponse;
import com.bramerix.customer.model.NameResponse;
import com.bramerix.customer.ui.base.LoginSyncActivity;

public class RegisterOneActivity extends LoginSyncActivity {
	EditText phoneInput;
	Button submitButton;
	private ProgressDialog progressDialog;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_one);
		progressDialog = new ProgressDialog(this);
		phoneInput = ((EditText)findViewById(R.id.phone));
		submitButton = ((Button)findViewById(R.id.submit));
		submitButton.setOnClickListener(new RegisterNameCheckClickListener(this));
		// A phone passed in is prefilled with the cursor placed at its end.
		if (getIntent().hasExtra("extra_phone")) {
			String phone = getIntent().getStringExtra("extra_phone");
				if (!TextUtils.isEmpty(phone)) {
					phoneInput.setText(phone);
					phoneInput.setSelection(phone.length());
				}
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// RESULT_OK from RegisterTwoActivity travels back through this screen to its own caller.
		if ((requestCode == 1) && (resultCode == RESULT_OK)){
			setResult(RESULT_OK);
			finish();
		}
	}

	/**
	 * The tag is compared ignoring case, while the KeyResponse handler compares exactly. On
	 * failure an empty errorDetail falls back to the already-registered message. The dialog is
	 * dismissed and submit re-enabled only if the dialog is still showing.
	 */
	public void onEventMainThread(NameResponse response){
		if (getClass().getSimpleName().equalsIgnoreCase(response.message)){
			if (response.code == 1){
				getValidCode(response.name);
			}else{
				if (TextUtils.isEmpty(response.errorDetail)) {
					Toast.makeText(this, R.string.toast_phone_has_registered, Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(this, response.errorDetail, Toast.LENGTH_SHORT).show();
				}
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
					submitButton.setEnabled(true);
				}
			}
		}
	}

	public void onEventMainThread(KeyResponse response){
		// The dialog is dismissed before branching, so it closes on both outcomes.
		if (TextUtils.equals(getClass().getSimpleName(), response.message)){
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
				submitButton.setEnabled(true);
			}
			if (response.code == 1) {
				Toast.makeText(this, R.string.toast_get_valid_code_success, Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(this, RegisterTwoActivity.class);
				// The key from the response goes to the next step as its phone extra.
				intent.putExtra("extra_phone", response.key);
				if (getIntent().hasExtra("extra_ref")) {
					intent.putExtra("extra_ref", getIntent().getStringExtra("extra_ref"));
				}
				startActivityForResult(intent, 1);
			}else{
				Toast.makeText(this, response.errorDetail, Toast.LENGTH_SHORT).show();
			}
		}
	}

	void checkPhone(String phoneNumber){
		progressDialog.setMessage(getResources().getString(R.string.sys_check_phone));
		progressDialog.show();
		CheckRegisterJob job = new CheckRegisterJob(phoneNumber);
		job.setActivity(getClass().getSimpleName());
		jobManager.addJobInBackground(job);
	}

	/**
	 * The dialog is normally still up from checkPhone, so only its message changes; it is shown
	 * only if it had been closed.
	 */
	private void getValidCode(String phoneNumber){
		progressDialog.setMessage(getResources().getString(R.string.sys_get_valid_code));
		if (!progressDialog.isShowing())
			progressDialog.show();
		GetCodeJob job = new GetCodeJob(this, phoneNumber);
		job.setComponentName(this.getClass().getSimpleName());
		jobManager.addJobInBackground(job);
	}
}
