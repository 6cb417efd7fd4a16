/*
 * Nickname editor where the current name arrives in origin_value. submitName shows a progress
 * dialog and queues UpdateUserNameJob. The UserNoteResponse handler closes the dialog and, on
 * success, returns the new note to the caller.
 */
package com.bramerix.customer.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.bramerix.customer.R;
import com.bramerix.customer.jobs.UpdateUserNameJob;
import com.bramerix.customer.model.UserNoteResponse;
import com.bramerix.customer.ui.base.LoginSyncActivity;

public class UserNameEditActivity extends LoginSyncActivity {

	EditText nameInput;
	private ProgressDialog progressDialog;

	void submitName(String name) {
		// The dialog is shown before the job is queued, so it is already up before any response
		// can dismiss it.
		progressDialog.show();
		UpdateUserNameJob job = new UpdateUserNameJob();
		job.setName(name);
		jobManager.addJobInBackground(job);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_value_edit);
		getActionBarHelper().setTitleText("修改昵称");

		nameInput = (EditText) findViewById(R.id.valueEdit);
		nameInput.setHint("请输入新的昵称");
		String original = getIntent().getStringExtra("origin_value");
		if (!TextUtils.isEmpty(original)) {
			nameInput.setText(original);
			// Puts the cursor after the prefilled name.
			nameInput.setSelection(original.length());
		}

		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("全力修改昵称中…");
		findViewById(R.id.submit).setOnClickListener(
				new UserNameSaveClickListener(this));
	}

	public void onEventMainThread(UserNoteResponse response) {
		// Dismissed for every code, so a failed update closes the dialog and leaves the screen
		// open.
		progressDialog.dismiss();
		if (response.code == 1) {
			// On code 1 the stored login user is replaced, a toast shows errorDetail or a default
			// message, and note is returned as modify_result.
			preferenceStore.setLoginUser(response.user);
			if (TextUtils.isEmpty(response.errorDetail)) {
				Toast.makeText(getActivityContext(), R.string.toast_user_name_success, Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(getActivityContext(), response.errorDetail, Toast.LENGTH_SHORT).show();
			}

			Intent intent = new Intent();
			intent.putExtra("modify_result", response.note);
			setResult(RESULT_OK, intent);
			finish();
		}
	}
}
