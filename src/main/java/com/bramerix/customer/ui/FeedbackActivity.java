/*
 * Collects feedback text and an email and queues them as a FeedbackJob on the inherited
 * jobManager. The outcome comes back as a ConfirmResponse in onEventMainThread.
 */
package com.bramerix.customer.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.bramerix.customer.R;
import com.bramerix.customer.jobs.FeedbackJob;
import com.bramerix.customer.model.ConfirmResponse;
import com.bramerix.customer.ui.base.LoginSyncActivity;

public class FeedbackActivity extends LoginSyncActivity {

    EditText contentField;
    EditText emailField;
    private Button submitButton;

    /**
     * The job runs in the background with the values exactly as given; nothing is checked here.
     */
    void submitFeedback(String content, String email) {
        FeedbackJob job = new FeedbackJob(content, email);
        jobManager.addJobInBackground(job);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        contentField = (EditText) findViewById(R.id.content_field);
        emailField = (EditText) findViewById(R.id.email);
        submitButton = (Button) findViewById(R.id.submit);
        submitButton.setOnClickListener(new FeedbackSubmitListener(this));
        findViewById(R.id.call).setOnClickListener(new CallHotlineClickListener(this));
    }

    /**
     * Code 1 shows a toast and closes the screen. Any other code shows a toast and keeps the
     * screen open with its input. A non-empty errorDetail replaces the fixed string in both cases.
     * No check is made of which request the response answers.
     */
    public void onEventMainThread(ConfirmResponse result) {
        if (result.code == 1) {
            if (TextUtils.isEmpty(result.errorDetail)) {
                Toast.makeText(this, R.string.toast_feedback_success, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, result.errorDetail, Toast.LENGTH_SHORT).show();
            }
            finish();
        } else {
            if (TextUtils.isEmpty(result.errorDetail)) {
                Toast.makeText(this, R.string.toast_feedback_error, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, result.errorDetail, Toast.LENGTH_SHORT).show();
            }

        }
    }
}
