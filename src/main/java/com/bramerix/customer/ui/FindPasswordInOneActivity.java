/*
 * Resets a forgotten password on a single screen. The user enters a phone number, has a text or
 * voice code sent, types the code and a new password, and submits. Each step runs as a job whose
 * reply arrives as a bus event. NameResponse continues to requesting a code, KeyResponse starts
 * the countdown, TitleSubtitleResponse leads on to password validation and reset, and
 * CancelResponse closes the screen on success. The progress dialog is shared across these steps
 * and reused while it is already showing.
 */
package com.bramerix.customer.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.bramerix.customer.R;
import com.bramerix.customer.jobs.CheckRegisterJob;
import com.bramerix.customer.jobs.GetCodeJob;
import com.bramerix.customer.jobs.ResetPasswordJob;
import com.bramerix.customer.jobs.ValidCodeJob;
import com.bramerix.customer.model.CancelResponse;
import com.bramerix.customer.model.KeyResponse;
import com.bramerix.customer.model.NameResponse;
import com.bramerix.customer.model.TitleSubtitleResponse;
import com.bramerix.customer.model.UserTextResponse;
import com.bramerix.customer.pojo.User;
import com.bramerix.customer.pojo.ValidInfo;
import com.bramerix.customer.services.HeartbeatService;
import com.bramerix.customer.ui.base.LoginSyncActivity;
import com.bramerix.customer.utils.ToastUtils;

import java.util.Iterator;
import java.util.List;

public class FindPasswordInOneActivity extends LoginSyncActivity {

    EditText phoneInput;
    Button getCodeButton;
    private EditText passwordInput;
    EditText codeInput;
    Button submitButton;
    View codeArea;

    Handler handler = new FindPasswordInOneCountdownHandler(this);

    private ProgressDialog progressDialog;

    private Runnable keyboardRunnable = new ShowKeyboardTask(this);

    /**
     * Showing is posted to the view's queue rather than run immediately. Hiding first removes any
     * pending show, so a queued show cannot reopen the keyboard after it has been hidden.
     */
    void setKeyboardVisible(View view, boolean show) {
        if (show) {
            view.post(keyboardRunnable);
        } else {
            view.removeCallbacks(keyboardRunnable);
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * Note the argument order: the job takes phone, newPassword, code, while this method takes
     * phone, code, newPassword.
     */
    private void resetPassword(String phone, String code, String newPassword) {
        ResetPasswordJob resetPasswordJob = new ResetPasswordJob(phone, newPassword, code);
        jobManager.addJobInBackground(resetPasswordJob);
    }

    /**
     * A text code is requested at once. A voice code first needs confirmation in a dialog, whose
     * confirm listener is given the phone.
     */
    private void requestValidCode(String phone, boolean isGetVoiceCode) {
        if (!isGetVoiceCode) {
            requestCode(phone, false);
        } else {
            showVoiceCodeDialog(phone);
        }
    }

    void validateCode(String phone) {
        String code = codeInput.getText().toString();

        // The raw text is checked untrimmed, so "123" or "12345" is rejected before any job is
        // queued.
        if (code.length() != 4) {
            ToastUtils.show("请填写正确的4位验证码");
        } else {
            ValidCodeJob validCodeJob = new ValidCodeJob(this, phone, code);
            jobManager.addJobInBackground(validCodeJob);
        }
    }

    /**
     * Only the message is updated when the dialog is already showing, as it is after the
     * registration check. The KeyResponse handler accepts only events whose message equals this
     * same simple class name.
     */
    final void requestCode(String phone, boolean isGetVoiceCode) {
        progressDialog.setMessage(getResources().getString(R.string.sys_get_valid_code));
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        GetCodeJob getCodeJob = new GetCodeJob(this, phone);
        getCodeJob.setComponentName(getClass().getSimpleName());
        if (isGetVoiceCode) {
            getCodeJob.setTypeIsPhone(true);
        }

        jobManager.addJobInBackground(getCodeJob);
    }

    /**
     * isGetVoiceCode travels with the job and comes back as NameResponse.isVoiceCode, so the
     * reply continues down the same code path.
     */
    final void checkPhoneRegistered(String phone, boolean isGetVoiceCode) {
        progressDialog.setMessage(getResources().getString(R.string.sys_check_phone));
        progressDialog.show();

        CheckRegisterJob checkRegisterJob = new CheckRegisterJob(phone);
        checkRegisterJob.setActivity(getClass().getSimpleName());
        checkRegisterJob.setIsGetVoiceCode(isGetVoiceCode);
        jobManager.addJobInBackground(checkRegisterJob);
    }

    private void showVoiceCodeDialog(final String phone) {
        new android.support.v7.app.AlertDialog.Builder(this)
                .setMessage("您将收到绿叶播报的语音验证码电话，请注意接听")
                .setPositiveButton("确认接听", new ConfirmVoiceClickListener(this, phone))
                .setNegativeButton("取消", new CancelDialogClickListener(this))
                .create().show();
    }

    private void submitNewPassword() {
        String newPassword = passwordInput.getText().toString();

        // Rules for User.pwd, when present, are checked in order, and the first failing rule's
        // message is shown. An empty rule list lets every password through.
        List<ValidInfo> validInfoList = validationRules.getValidInfos("User.pwd");
        if (validInfoList != null) {//存在验证规则
            ValidInfo validInfo;
            Iterator<ValidInfo> iterator = validInfoList.iterator();
            while (iterator.hasNext()) {
                validInfo = iterator.next();
                if (validationRules.isValid(validInfo, newPassword)) {
                    continue;
                } else {
                    //密码验证不通过
                    Toast.makeText(getActivityContext(), validInfo.msg, Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            //最后到这里就是验证通过了
            resetPassword(phoneInput.getText().toString(), codeInput.getText().toString(), newPassword);
        } else {
            // Without rules, the length must be 6 to 20, so "abc12" (5 characters) is rejected and
            // "abc123" is accepted.
            if (TextUtils.isEmpty(newPassword) || newPassword.length() < 6 || newPassword.length() > 20) {
                ToastUtils.show(R.string.toast_password_invalid);
            } else {
                resetPassword(phoneInput.getText().toString(), codeInput.getText().toString(), newPassword);
            }
        }
    }

    private void startCountdown() {
        // Sends what 1 with obj 10 at once to FindPasswordInOneCountdownHandler.
        Message msg = new Message();
        msg.what = 1;
        msg.obj = 10;
        handler.sendMessage(msg);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password_in_one);

        progressDialog = new ProgressDialog(this);

        phoneInput = (EditText) findViewById(R.id.phone);
        getCodeButton = (Button) findViewById(R.id.get_code);
        codeArea = findViewById(R.id.code_area);
        passwordInput = (EditText) findViewById(R.id.password);
        codeInput = (EditText) findViewById(R.id.code);
        submitButton = (Button) findViewById(R.id.submit);

        passwordInput.addTextChangedListener(new PasswordWatcher(this));

        submitButton.setOnClickListener(new SubmitClickListener(this));
        getCodeButton.setOnClickListener(new GetCodeClickListener(this, false));
        findViewById(R.id.phone_code).setOnClickListener(new GetCodeClickListener(this, true));

        // Runs ShowKeyboardDelayedTask 200 ms after creation on a new main-thread Handler.
        new Handler().postDelayed(new ShowKeyboardDelayedTask(this), 200);
    }

    /**
     * Acts only on events whose message is the full class name of RegisterInOneActivity. On code 1
     * it starts HeartbeatService and, when a user is present, stores the login and session, then
     * returns RESULT_OK.
     */
    public void onEventMainThread(UserTextResponse ev) {
        if (TextUtils.equals(RegisterInOneActivity.class.getName(), ev.message)) {
            progressDialog.dismiss();

            Toast.makeText(this, ev.errorDetail, Toast.LENGTH_SHORT).show();
            if (ev.code == 1) {
                startService(new Intent(this, HeartbeatService.class));

                User user = ev.user;
                if (user != null) {
                    preferenceStore.setLogin(true, user);
                    preferenceStore.saveSession(ev.text);
                    setResult(RESULT_OK);
                    finish();
                }
            }
        }
    }

    /**
     * No tag check is made, so every CancelResponse delivered here is handled. Code 1 finishes
     * with RESULT_OK; a blank errorDetail falls back to the string resources.
     */
    public void onEventMainThread(CancelResponse ev) {
        if (ev.code == 1) {
            if (TextUtils.isEmpty(ev.errorDetail)) {
                Toast.makeText(this, R.string.toast_find_password_success, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, ev.errorDetail, Toast.LENGTH_LONG).show();
            }
            setResult(RESULT_OK);
            finish();
        } else {
            if (TextUtils.isEmpty(ev.errorDetail)) {
                Toast.makeText(this, R.string.toast_find_password_error, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, ev.errorDetail, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Compared case-insensitively with the simple class name. Code 1 is treated as an unregistered
     * phone and re-enables the button; any other code moves on to the code request, using ev.name
     * as the phone and ev.isVoiceCode as the channel.
     */
    public void onEventMainThread(NameResponse ev) {
        if (getClass().getSimpleName().equalsIgnoreCase(ev.message)) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (ev.code == 1) {
                if (TextUtils.isEmpty(ev.errorDetail)) {
                    Toast.makeText(this, R.string.toast_phone_not_register, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, ev.errorDetail, Toast.LENGTH_SHORT).show();
                }
                getCodeButton.setEnabled(true);
            } else {
                requestValidCode(ev.name, ev.isVoiceCode); // 获取验证码
            }
        }
    }

    /**
     * Unfiltered by tag. On success, submitNewPassword reads the current phone, code and password
     * fields at that moment.
     */
    public void onEventMainThread(TitleSubtitleResponse ev) {
        progressDialog.dismiss();

        if (ev.code == 1) {
            submitNewPassword();
        } else {
            if (TextUtils.isEmpty(ev.errorDetail)) {
                Toast.makeText(this, R.string.toast_valid_code_error, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, ev.errorDetail, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * On failure the code area becomes INVISIBLE, keeping its layout space, and the button is
     * re-enabled for another try.
     */
    public void onEventMainThread(KeyResponse ev) {
        if (TextUtils.equals(getClass().getSimpleName(), ev.message)) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (ev.code == 1) {
                if (ev.isVoiceCode) {
                    Toast.makeText(this, R.string.toast_get_voice_valid_code_success, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, R.string.toast_get_valid_code_success, Toast.LENGTH_SHORT).show();
                }
                startCountdown();
            } else {
                getCodeButton.setEnabled(true);
                codeArea.setVisibility(View.INVISIBLE);
                Toast.makeText(this, ev.errorDetail, Toast.LENGTH_SHORT).show();
            }
        }
    }

}
