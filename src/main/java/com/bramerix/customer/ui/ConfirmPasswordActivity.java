/*
 * Final step of resetting a forgotten password: the user types the new password twice, and
 * ConfirmPasswordClickListener, built with the phone number and verification code from the intent,
 * calls resetPassword, which queues a ResetPasswordJob in the background. The result arrives as a
 * CancelResponse event on the main thread. Code 1 shows success, sets RESULT_OK and closes the
 * screen; any other code shows the error and keeps the screen open for another try.
 */
package com.bramerix.customer.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.bramerix.customer.R;
import com.bramerix.customer.jobs.ResetPasswordJob;
import com.bramerix.customer.model.CancelResponse;
import com.bramerix.customer.ui.base.LoginSyncActivity;

public class ConfirmPasswordActivity extends LoginSyncActivity {

    // 忘记密码->重置密码

    EditText passwordInput;
    EditText confirmPasswordInput;

    private Button submitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_confirm_password);
        passwordInput = (EditText) findViewById(R.id.password);
        confirmPasswordInput = (EditText) findViewById(R.id.confirm_password);

        submitButton = (Button) findViewById(R.id.submit);

        // Phone and code come from the previous step's intent extras and are null if that step did
        // not set them.
        String phoneNumber = getIntent().getStringExtra("phone");
        String verifyCode = getIntent().getStringExtra("code");

        submitButton.setOnClickListener(new ConfirmPasswordClickListener(this, phoneNumber, verifyCode));
    }
    
    /**
     * Returns at once; the job runs off the UI thread and its result arrives only through
     * onEventMainThread(CancelResponse).
     */
    void resetPassword(String phone, String password, String verifyCode) {
        ResetPasswordJob job = new ResetPasswordJob(phone, password, verifyCode);
        jobManager.addJobInBackground(job);
    }

    public void onEventMainThread(CancelResponse response) {
        // In both branches a server message in errorDetail is shown in place of the default
        // string.
        if (response.code == 1) {
            if (TextUtils.isEmpty(response.errorDetail)) {
                Toast.makeText(this, R.string.toast_find_password_success, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, response.errorDetail, Toast.LENGTH_SHORT).show();
            }
            setResult(RESULT_OK);
            this.finish();
        } else {
            if (TextUtils.isEmpty(response.errorDetail)) {
                Toast.makeText(this, R.string.toast_find_password_error, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, response.errorDetail, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
