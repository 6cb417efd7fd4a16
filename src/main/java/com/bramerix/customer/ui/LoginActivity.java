/*
 * Runs the login screen. onCreate starts location updates and clears any existing session through
 * logout, and login submits the credentials through LoginJob while a progress dialog shows.
 * Results arrive on the event bus. An EmptyResponse with message "Login", the tag that logout
 * gives its LogoutJob, triggers GetServerSessionJob. A code 1 TextResponse stores the session
 * text. A UserFlagResponse either saves the user, starts the heartbeat service, opens the chat
 * client and may close the screen, or shows the error. The location client is stopped in onStop.
 */
package com.bramerix.customer.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.bramerix.customer.App;
import com.bramerix.customer.R;
import com.bramerix.customer.jobs.GetServerSessionJob;
import com.bramerix.customer.jobs.LoginJob;
import com.bramerix.customer.jobs.LogoutJob;
import com.bramerix.customer.model.EmptyResponse;
import com.bramerix.customer.model.SubmitResponse;
import com.bramerix.customer.model.TextResponse;
import com.bramerix.customer.model.UserFlagResponse;
import com.bramerix.customer.pojo.User;
import com.bramerix.customer.services.HeartbeatService;
import com.bramerix.customer.ui.base.LoginSyncActivity;
import com.bramerix.customer.utils.ToastUtils;

import de.greenrobot.event.EventBus;

public class LoginActivity extends LoginSyncActivity {

    EditText phoneInput;
    EditText passwordInput;
    private View registerView;
    private View forgetPasswordView;
    private Button loginButton;

    private ProgressDialog progressDialog;
    private com.baidu.location.LocationClient locationClient;
    /**
     * Kept as one instance so that toggleKeyboard can remove a pending show before hiding.
     */
    private Runnable focusRunnable = new ShowKeyboardRunnable3(this);

    void toggleKeyboard(View v, boolean show) {
        if (show) {
            v.post(focusRunnable);
        } else {
            v.removeCallbacks(focusRunnable);
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }
    }

    /**
     * Coordinates are sent only when they are non-zero, so a stored 0.0 counts as unknown. For
     * example, latitude 0.0 with longitude 116.4 sends only the y location. The dialog shown here
     * is dismissed by the UserFlagResponse handler.
     */
    void login(String phone, String passWord) {
        progressDialog.show();

        LoginJob job = new LoginJob();
        job.setPhone(phone);
        job.setPassword(passWord);
        if (preferenceStore.getLatitude() != 0.0d) {
            job.setXLocation(preferenceStore.getLatitude());
        }
        if (preferenceStore.getLongitude() != 0.0d) {
            job.setYLocation(preferenceStore.getLongitude());
        }
        jobManager.addJobInBackground(job);
    }

    /**
     * Runs LoginEventRunnable with the referrer 500 ms later. The caller finishes right away, so
     * the runnable runs after finish has been called.
     */
    private void redirectAfterLogin(String ref) {
        new Handler().postDelayed(new LoginEventRunnable(this, ref), 500);
    }

    /**
     * Clears the stored session first, queues LogoutJob tagged "Login" so that the EmptyResponse
     * handler recognises its response, and stops the heartbeat service.
     */
    private void logout() {
        preferenceStore.clearSession();
        LogoutJob job = new LogoutJob(getActivityContext());
        job.setActivtiy("Login");
        jobManager.addJobInBackground(job);
        stopService(new Intent(this, HeartbeatService.class));
    }

    private void initViews() {
        phoneInput = (EditText) findViewById(R.id.phone);
        passwordInput = (EditText) findViewById(R.id.password);
        registerView = findViewById(R.id.register);
        registerView.setOnClickListener(new RegisterClickListener(this));
        forgetPasswordView = findViewById(R.id.forget_password);
        forgetPasswordView.setOnClickListener(new FindPasswordClickListener(this));
        loginButton = (Button) findViewById(R.id.login);
        loginButton.setOnClickListener(new LoginButtonClickListener(this));
    }

    private void loadServerSession() {
        App.getInstance().getJobManager().addJobInBackground(new GetServerSessionJob());
    }

    private void connectChat() {
        App.getInstance().getIMClient().open(new AvClientLoginCallback(this));
    }

    /**
     * Hides the keyboard on every path that goes through finish.
     */
    public void finish() {
        toggleKeyboard(phoneInput, false);
        super.finish();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Passes an OK result from request 1 on to this screen's caller and then closes.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_login);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.sys_on_logining));
        // The shared client is started here and stopped in onStop.
        locationClient = App.getInstance().getLocationClient();
        locationClient.start();
        locationClient.requestLocation();
        initViews();

        if (getIntent().hasExtra("extra_phone")) {
            String phone = getIntent().getStringExtra("extra_phone");
            if (!TextUtils.isEmpty(phone)) {
                phoneInput.setText(phone);
                phoneInput.setSelection(phone.length());
            }
        }
        // Logs out on every open, so any previous session is cleared before a new login.
        logout();
        new Handler().postDelayed(new LoginDelayedRunnable(this), 200);
    }

    @Override
    public void onEventMainThread(TextResponse response) {
        // Only a successful response (code 1) overwrites the stored session.
        if (response.code == 1) {
            preferenceStore.saveUserSession(response.text);
        }
    }

    public void onEventMainThread(UserFlagResponse response) {
        // Dismissed first, so it closes on both success and failure. A success with a null user
        // does nothing more and leaves the screen open.
        progressDialog.dismiss();
        if (response.code == 1) {
            User user = response.user;
            if (user != null) {
                preferenceStore.saveLoginState(true, user);
                EventBus.getDefault().postSticky(new SubmitResponse());
                setResult(RESULT_OK);
                ToastUtils.show(R.string.sys_login_success);
                startService(new Intent(this, HeartbeatService.class));
                connectChat();

                // With extra_ref, the screen closes only for a FindGoodsActivity or
                // FindOthersActivity referrer, after the redirect is scheduled. Any other referrer
                // leaves it open even though the OK result is already set. With no extra_ref, the
                // screen closes directly.
                if (getIntent().hasExtra("extra_ref")) {
                    String ref = getIntent().getStringExtra("extra_ref");

                    if (TextUtils.equals(ref, FindGoodsActivity.class.getSimpleName()) ||
                            TextUtils.equals(ref, FindOthersActivity.class.getSimpleName())) {
                        redirectAfterLogin(ref);
                        finish();
                    }
                } else {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        } else {
            ToastUtils.show(response.errorDetail);
        }
    }

    public void onEventMainThread(EmptyResponse response) {
        if (TextUtils.equals("Login", response.message) && response.code == 1) {
            loadServerSession();
        }
    }

    @Override
    protected void onStop() {
        // Stops the client only if it is running. It is started only in onCreate, so showing the
        // screen again without recreating it does not restart location updates.
        if (locationClient != null) {
            if (locationClient.isStarted()) {
                locationClient.stop();
            }
        }
        super.onStop();
    }
}
