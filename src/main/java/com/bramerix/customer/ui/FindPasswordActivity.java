/*
 * A password recovery screen in two stages: get a verification code for a phone number, then
 * verify it and move on to setting a new password. Package-visible methods queue jobs on
 * jobManager; results return as EventBus events handled by the onEventMainThread overloads. A
 * NameResponse with a code other than 1 leads to requestCode, which starts the countdown and
 * queues GetCodeJob. A verified code opens ConfirmPasswordActivity with request code 1, and its
 * RESULT_OK closes this screen with RESULT_OK too.
 */
package com.bramerix.customer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bramerix.customer.R;
import com.bramerix.customer.jobs.CheckRegisterJob;
import com.bramerix.customer.jobs.GetCodeJob;
import com.bramerix.customer.jobs.ValidCodeJob;
import com.bramerix.customer.model.KeyResponse;
import com.bramerix.customer.model.NameResponse;
import com.bramerix.customer.model.TitleSubtitleResponse;
import com.bramerix.customer.ui.base.LoginSyncActivity;

public class FindPasswordActivity extends LoginSyncActivity {

    EditText phoneEdit;
    EditText codeEdit;
    TextView getCodeView;
    private Button submitButton;

    /**
     * Receives the countdown message that requestCode sends before each code request.
     */
    Handler countdownHandler = new FindPasswordCountdownHandler(this);

    void verifyCode(String phone, String code) {
        ValidCodeJob job = new ValidCodeJob(this, phone, code);
        jobManager.addJob(job);
    }

    void checkRegistered(String phone) {
        CheckRegisterJob job = new CheckRegisterJob(phone);
        jobManager.addJob(job);
    }

    /**
     * The countdown message (what 1, obj 60) is sent before the job is queued, so the get-code
     * control reacts at once; the component name tags the reply for the KeyResponse filter.
     */
    void requestCode(String phone) {
        Message message = new Message();
        message.what = 1;
        message.obj = 60;
        countdownHandler.sendMessage(message);
        GetCodeJob job = new GetCodeJob(this, phone);
        job.setComponentName(getClass().getSimpleName());
        jobManager.addJob(job);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 1 from ConfirmPasswordActivity is handled: RESULT_OK propagates and closes,
        // any other code is passed on while the screen stays open.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            } else {
                setResult(resultCode);
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_find_password);

        phoneEdit = (EditText) findViewById(R.id.phone);
        codeEdit = (EditText) findViewById(R.id.code);
        getCodeView = (TextView) findViewById(R.id.get_code);
        getCodeView.setOnClickListener(new FindPasswordNextListener(this));

        submitButton = (Button) findViewById(R.id.submit);
        submitButton.setOnClickListener(new FindPasswordVerifyListener(this));
    }

    public void onEventMainThread(TitleSubtitleResponse response) {
        // Code 1 forwards the verified code (title) and phone (subtitle) to
        // ConfirmPasswordActivity; otherwise errorDetail or a default error is shown.
        if (response.code == 1) {
            Intent intent = new Intent(this, ConfirmPasswordActivity.class);
            intent.putExtra("code", response.title);
            intent.putExtra("phone", response.subtitle);
            startActivityForResult(intent, 1);
        } else {
            if (TextUtils.isEmpty(response.errorDetail)) {
                Toast.makeText(this, R.string.toast_valid_code_error, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, response.errorDetail, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void onEventMainThread(NameResponse response) {
        // Code 1 shows the not-registered message and stops; any other code requests a code for
        // response.name.
        if (response.code == 1) {
            if (TextUtils.isEmpty(response.errorDetail)) {
                Toast.makeText(this, R.string.toast_phone_not_register, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, response.errorDetail, Toast.LENGTH_SHORT).show();
            }
        } else {
            requestCode(response.name);
        }
    }

    public void onEventMainThread(KeyResponse response) {
        // Replies tagged with another screen's name are ignored; a non-1 code shows errorDetail as
        // given.
        if (TextUtils.equals(getClass().getSimpleName(), response.message)) {
            if (response.code == 1) {
                Toast.makeText(this, R.string.toast_get_valid_code_success, 
                        Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, response.errorDetail, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
