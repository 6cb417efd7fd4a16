/*
 * Binds three password fields and a submit button and queues a ModifyPasswordJob carrying the old
 * and new password. It then handles the StringResponse: success shows a toast and closes with
 * RESULT_OK, while failure shows a toast and keeps the screen open. isPasswordCorrect checks a
 * typed password against the stored local token through StringCodec.md5.
 */
package com.bramerix.customer.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.bramerix.customer.R;
import com.bramerix.customer.jobs.ModifyPasswordJob;
import com.bramerix.customer.model.StringResponse;
import com.bramerix.customer.ui.base.LoginSyncActivity;
import com.bramerix.customer.utils.StringCodec;

public class ModifyPasswordActivity extends LoginSyncActivity {

    EditText oldPasswordInput;

    EditText passwordInput;

    EditText rePasswordInput;

    private Button submitButton;

    /**
     * Queued without waiting; this screen reacts only when a StringResponse arrives.
     */
    void changePassword(String oldPassword, String password) {
        ModifyPasswordJob job = new ModifyPasswordJob();
        job.setPassword(password);
        job.setOldPassword(oldPassword);
        jobManager.addJobInBackground(job);
    }

    boolean isPasswordCorrect(String password) {
        // An empty or null input is rejected before hashing. The digest is compared with the saved
        // token ignoring case, so upper- and lower-case tokens both match.
        return !TextUtils.isEmpty(password) && StringCodec.md5(password).equalsIgnoreCase(preferenceStore.getLocalToken());
    }

    private void bindViews() {
        oldPasswordInput = (EditText) findViewById(R.id.old_password);
        passwordInput = (EditText) findViewById(R.id.password);
        rePasswordInput = (EditText) findViewById(R.id.re_password);
        // The submit button is looked up by the layout id named login.
        submitButton = (Button) findViewById(R.id.login);
        submitButton.setOnClickListener(new ChangePasswordClickListener2(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_modify_password);
        bindViews();
    }

    public void onEventMainThread(StringResponse response) {
        // On success, a non-empty server message replaces the default success toast, and RESULT_OK
        // tells the caller the change went through before this screen closes.
        if (response.code == 1) {
            if (!TextUtils.isEmpty(response.errorDetail)) {
                Toast.makeText(this, response.errorDetail, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, R.string.toast_modify_password_success, Toast.LENGTH_SHORT).show();
            }
            setResult(RESULT_OK);
            finish();
        } else {
            // On failure the server's errorDetail is preferred; the generic error string is used
            // only when it is empty.
            if (TextUtils.isEmpty(response.errorDetail)) {
                Toast.makeText(this, R.string.toast_modify_password_error, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, response.errorDetail, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
