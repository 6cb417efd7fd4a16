/*
 * Registers a new account by phone in steps driven by queued jobs and the response events they
 * post. Tapping get-code or the voice-code view runs CheckRegisterJob. A NameResponse saying the
 * number is free leads to GetCodeJob, at once for SMS or after a confirm dialog for voice, and a
 * successful KeyResponse starts a ten-second resend countdown. Submit first checks the code with
 * ValidCodeJob. A successful TitleSubtitleResponse then runs the password rules and RegisterJob,
 * whose UserTextResponse stores the user and session and finishes with RESULT_OK. A location
 * client started in onCreate fills the province, city and area sent with registration.
 */
package com.bramerix.customer.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.bramerix.customer.App;
import com.bramerix.customer.R;
import com.bramerix.customer.jobs.CheckRegisterJob;
import com.bramerix.customer.jobs.GetCodeJob;
import com.bramerix.customer.jobs.RegisterJob;
import com.bramerix.customer.jobs.ValidCodeJob;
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

public class RegisterInOneActivity extends LoginSyncActivity {

    /**
     * One dialog serves every step; its message is set per step, and the response handlers dismiss
     * it.
     */
    private ProgressDialog progressDialog;
    EditText phoneEdit;
    Button getCodeButton;
    Button submitButton;
    private EditText passwordEdit;
    private EditText codeEdit;
    View codeArea;
    private TextView alreadyRegisterView;

    /**
     * Filled by the location listener; if no fix arrives before registration, the region fields
     * are sent as null.
     */
    private LocationClient locationClient;
    private BDLocationListener locationListener;
    String province;
    String city;
    String area;

    /**
     * Runs the resend countdown on the main thread. Message 1 carries the seconds left: it shows
     * the code area, disables get-code with a countdown label and re-sends itself one second later
     * with one less. At 0 the code area is hidden and get-code is enabled again, so a start of 10
     * shows the labels 10 down to 1 before the reset.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    int seconds = (Integer) msg.obj;
                    if (seconds == 0) {
                        codeArea.setVisibility(View.INVISIBLE);
                        getCodeButton.setEnabled(true);
                        getCodeButton.setText(R.string.label_get_code);
                    } else {
                        if (codeArea.getVisibility() != View.VISIBLE) {
                            codeArea.setVisibility(View.VISIBLE);
                        }
                        getCodeButton.setEnabled(false);
                        getCodeButton.setText(seconds + "S后重发");
                        Message next = new Message();
                        next.what = 1;
                        next.obj = seconds - 1;
                        sendMessageDelayed(next, 1000);
                    }

                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Showing is posted to the view, so it runs later on the main thread. Hiding first cancels any
     * pending show, so a late post cannot reopen the keyboard.
     */
    private void toggleKeyboard(View targetView, boolean bounceToShow) {
        if (bounceToShow) {
            targetView.post(showKeyboardRunnable);
        } else {
            targetView.removeCallbacks(showKeyboardRunnable);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(targetView.getWindowToken(), 0);
            }
        }
    }

    private Runnable showKeyboardRunnable = new Runnable() {
        @Override
        public void run() {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // toggleSoftInput flips the keyboard's current state rather than forcing it open.
                imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
            }
        }
    };

    /**
     * Reached only from checkPassword after the server accepted the code. Stored coordinates are
     * sent only when non-zero, so a stored 0.0 counts as no location.
     */
    private void register(String phone, String pwd, String code) {
        progressDialog.setMessage(getResources().getString(R.string.sys_on_register));
        RegisterJob job = new RegisterJob(this);
        job.setPhoneNumber(phone);
        job.setPassword(pwd);
        job.setCode(code);
        // The full class name must match the check in the UserTextResponse handler; the other
        // steps use the simple name instead.
        job.setActivityName(RegisterInOneActivity.class.getName());
        job.setProvince(province);
        job.setCity(city);
        job.setArea(area);

        if (preferenceStore.getXLocation() != 0.0) {
            job.setXLocation(preferenceStore.getXLocation());
        }
        if (preferenceStore.getYLocation() != 0.0) {
            job.setYLocation(preferenceStore.getYLocation());
        }
        jobManager.addJob(job);
    }

    /**
     * isVoiceCode comes from the NameResponse. An SMS code is requested at once; a voice code only
     * after the user confirms the call dialog.
     */
    private void sendCode(String phone, boolean isVoiceCode) {// 获取验证码
        if (!isVoiceCode) {
            requestCode(phone, false);
        } else {
            showVoiceCodeDialog(phone);
        }
    }

    private void validateCode(String phone) {
        String code = codeEdit.getText().toString();
        // Only the length is checked here; the server checks the digits through ValidCodeJob and
        // answers with a TitleSubtitleResponse.
        if (code.length() != 4) {
            ToastUtils.show("请填写正确的4位验证码");
        } else {
            ValidCodeJob validCodeJob = new ValidCodeJob(this, phone, code);
            jobManager.addJob(validCodeJob);
        }
    }

    /**
     * isPhone true marks a voice-code request. On success, the KeyResponse's isVoiceCode flag
     * picks which toast shows.
     */
    final void requestCode(String phone, boolean isPhone) {
        progressDialog.setMessage(getResources().getString(R.string.sys_get_valid_code));
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }

        GetCodeJob getCodeJob = new GetCodeJob(this, phone);
        // The simple class name is matched in the KeyResponse handler.
        getCodeJob.setComponentName(getClass().getSimpleName());
        if (isPhone) {
            getCodeJob.setTypeIsPhone(true);
        }
        jobManager.addJob(getCodeJob);
    }

    /**
     * isPhone travels through NameResponse as isVoiceCode, so the later step knows whether to
     * send an SMS or a voice code.
     */
    final void checkPhone(String phoneNumber, boolean isPhone) {
        progressDialog.setMessage(getResources().getString(R.string.sys_check_phone));
        progressDialog.show();
        CheckRegisterJob job = new CheckRegisterJob(phoneNumber);
        // The simple class name comes back as NameResponse.message and is compared ignoring case.
        job.setActivity(getClass().getSimpleName());
        job.setIsGetVoiceCode(isPhone);
        jobManager.addJob(job);
    }

    private void showVoiceCodeDialog(final String phone) {
        new AlertDialog.Builder(this).setMessage("您将收到搜芽播报的语音验证码电话，请注意接听")
                .setPositiveButton("确认接听", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestCode(phone, true);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).create().show();
    }

    private void showRegisteredDialog(final String phone) {
        new AlertDialog.Builder(this).setMessage("您的手机号已经注册了搜芽账号。").setPositiveButton("立即登录", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).create().show();
    }

    /**
     * When server-provided rules for "User.pwd" exist, each is applied and the first failing
     * rule's message is shown. Only when there are no rules does a 6 to 20 character length check
     * apply. A passing password goes straight to register with the current phone and code fields.
     */
    private void checkPassword() {
        String password = passwordEdit.getText().toString();

        ValidInfo validInfo;
        List<ValidInfo> validRule = validationRules.getValidInfos("User.pwd");
        if (validRule != null) {
            for (Iterator<ValidInfo> it = validRule.iterator(); it.hasNext(); ) {
                validInfo = it.next();
                if (!validationRules.isValid(validInfo, password)) {
                    Toast.makeText(getActivityContext(), validInfo.msg, Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
            }
            register(phoneEdit.getText().toString(), password, codeEdit.getText().toString());
            return;
        }

        if (TextUtils.isEmpty(password) || password.length() < 6 || password.length() > 20) {
            ToastUtils.show(R.string.toast_password_invalid);
            return;
        }

        register(phoneEdit.getText().toString(), password, codeEdit.getText().toString());
    }

    /**
     * Starts the countdown at 10 seconds through the handler.
     */
    private void startCountdown() {
        Message msg = new Message();
        msg.what = 1;
        msg.obj = 10;
        handler.sendMessage(msg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_in_one);
        progressDialog = new ProgressDialog(this);
        phoneEdit = (EditText) findViewById(R.id.phone);
        getCodeButton = (Button) findViewById(R.id.get_code);
        codeArea = findViewById(R.id.code_area);

        passwordEdit = (EditText) findViewById(R.id.password);
        codeEdit = (EditText) findViewById(R.id.code);
        submitButton = (Button) findViewById(R.id.submit);
        // Submit is enabled only for a password of at least 6 characters and a code of exactly 4.
        // This is re-evaluated when the password or the code changes.
        TextWatcher submitEnabler = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (passwordEdit.getText().toString().length() >= 6 && codeEdit.getText().toString().length() == 4) {
                    submitButton.setEnabled(true);
                } else {
                    submitButton.setEnabled(false);
                }
            }
        };
        passwordEdit.addTextChangedListener(submitEnabler);
        codeEdit.addTextChangedListener(submitEnabler);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submit only validates the code; registration follows when the validation
                // response succeeds.
                validateCode(phoneEdit.getText().toString());
            }
        });
        getCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // false asks for an SMS code; the phone_code view below passes true for a voice
                // code.
                checkPhone(phoneEdit.getText().toString(), false);
            }
        });

        alreadyRegisterView = (TextView) findViewById(R.id.already_register);
        alreadyRegisterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        findViewById(R.id.phone_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPhone(phoneEdit.getText().toString(), true);
            }
        });

        findViewById(R.id.protocol).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // The shared client is started and asked for a fix; onStop stops it and onDestroy
        // unregisters this listener.
        locationClient = App.getInstance().getLocationClient();
        locationListener = new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Each fix saves latitude and longitude to preferences and overwrites the three
                // region fields.
                if (location != null) {
                    preferenceStore.saveLatitude(location.getLatitude());
                    preferenceStore.saveLongitude(location.getLongitude());
                    province = location.getProvince();
                    city = location.getCity();
                    area = location.getDistrict();
                }
            }
        };
        locationClient.registerLocationListener(locationListener);
        locationClient.start();
        locationClient.requestLocation();

        // Focuses the phone field and opens the keyboard 200 ms after onCreate.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                phoneEdit.setFocusableInTouchMode(true);
                phoneEdit.requestFocusFromTouch();
                toggleKeyboard(phoneEdit, true);
            }
        }, 200);
    }

    /**
     * Only responses tagged with the full class name count. The server text is toasted in every
     * case. On code 1 the heartbeat service starts; if a user is present, the user and session are
     * saved and the screen closes with RESULT_OK.
     */
    public void onEventMainThread(UserTextResponse event) {

        if (!TextUtils.equals(RegisterInOneActivity.class.getName(), event.message)) {
            return;
        }
        progressDialog.dismiss();
        Toast.makeText(this, event.errorDetail, Toast.LENGTH_SHORT).show();
        if (event.code == 1) {// 注册成功
            startService(new Intent(this, HeartbeatService.class));
            User user = event.user;
            if (user != null) {
                preferenceStore.saveUser(true, user);
                preferenceStore.saveSession(event.text);
                setResult(RESULT_OK);
                finish();
            }

        }
    }

    /**
     * Code 1 means the number can register and moves on to sending a code of the kind chosen in
     * checkPhone. Otherwise the registered dialog shows and get-code is enabled again.
     */
    public void onEventMainThread(NameResponse event) {

        if (!getClass().getSimpleName().equalsIgnoreCase(event.message)) {
            return;
        }

        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        if (event.code == 1) {//可以注册
            sendCode(event.name, event.isVoiceCode);
        } else {
            showRegisteredDialog(event.name);
            getCodeButton.setEnabled(true);
        }
    }

    /**
     * Nothing filters these responses, so any TitleSubtitleResponse dismisses the dialog. Success
     * moves on to the password check; failure toasts the server detail, or a default message when
     * it is empty.
     */
    public void onEventMainThread(TitleSubtitleResponse event) {
        progressDialog.dismiss();
        if (event.code == 1) {// 成功
            checkPassword();
        } else {
            if (TextUtils.isEmpty(event.errorDetail)) {
                Toast.makeText(this, R.string.toast_valid_code_error, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, event.errorDetail, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Success shows the voice or SMS toast and starts the countdown. Failure re-enables get-code
     * and hides the code area, the same state the countdown ends in.
     */
    public void onEventMainThread(KeyResponse event) {
        if (!TextUtils.equals(getClass().getSimpleName(), event.message)) {
            return;
        }

        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        if (event.code == 1) {//请求发送验证码成功
            if (event.isVoiceCode) {//语音验证码
                Toast.makeText(this, R.string.toast_get_voice_valid_code_success, Toast.LENGTH_SHORT)
                        .show();
            } else {
                Toast.makeText(this, R.string.toast_get_valid_code_success, Toast.LENGTH_SHORT).show();
            }
            // 开启计时器
            startCountdown();
        } else {
            getCodeButton.setEnabled(true);
            codeArea.setVisibility(View.INVISIBLE);
            Toast.makeText(this, event.errorDetail, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Stops location updates when the screen leaves view.
     */
    @Override
    protected void onStop() {
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stop();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The client comes from App and outlives this activity, so the listener is removed here to
        // drop the client's reference to it.
        if (locationClient != null && locationListener != null) {
            locationClient.unRegisterLocationListener(locationListener);
        }
        super.onDestroy();
    }
}
