/*
 * Activity base for screens that keep the user's session in step: it enables the back button,
 * pulls the job manager, toast queue and preferences from the application, and listens on the
 * default event bus from onCreate to onDestroy. A TextResponse with code 1 saves its text as the
 * session. An IndexedLabel with index 6 either opens the login screen or queues a background login
 * with the stored name and local token. Analytics pause and resume calls follow the lifecycle.
 */
package com.bramerix.customer.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.path.android.jobqueue.JobManager;
import com.bramerix.customer.App;
import com.bramerix.customer.jobs.LoginJob;
import com.bramerix.customer.model.IndexedLabel;
import com.bramerix.customer.model.TextResponse;
import com.bramerix.customer.prefs.PreferenceStore;
import com.bramerix.customer.ui.LoginActivity;
import com.bramerix.customer.utils.ToastQueue;
import com.bramerix.customer.utils.ValidationRules;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

public class LoginSyncActivity extends BaseActivity {

    public ValidationRules validationRules;

    public PreferenceStore preferenceStore;
    protected ToastQueue toastQueue;
    public JobManager jobManager;


    /**
     * A coordinate is added only when its stored value is not 0, so an unset location is left off
     * the job, and so is a real coordinate of exactly 0.
     */
    private void login(String phone, String password) {
        LoginJob job = new LoginJob();
        job.setAutoLogin(true);
        job.setPhone(phone);
        job.setPassword(password);
        if (preferenceStore.getLatitude() != 0) {
            job.setXLocation(preferenceStore.getLatitude());
        }
        if (preferenceStore.getLongitude() != 0) {
            job.setYLocation(preferenceStore.getLongitude());
        }
        jobManager.addJobInBackground(job);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This depends on BaseActivity.onCreate having built the action bar, so the super call has
        // to come first.
        getActionBarHelper().setBackEnabled(true);
        jobManager = App.getInstance().getJobManager();
        toastQueue = App.getInstance().getToastQueue();
        preferenceStore = new PreferenceStore(this);
        validationRules = new ValidationRules(this);
        // Paired with unregister(this) in onDestroy, which runs before super.onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void onEventMainThread(TextResponse response) {
        // Only code 1 stores the text as the user session; any other code is ignored here.
        if (response.code == 1) {
            preferenceStore.saveUserSession(response.text);
        }
    }


    public void onEventMainThread(IndexedLabel label) {
        switch (label.index) {
            case 4: {

                String text = label.label;
                break;
            }
            case 6: {
                String text = label.label;
                break;
            }
        }
        // Re-login when the session has to be renewed
        if (label.index == 6) {
            // A user who is not logged in is sent to the login screen; otherwise the stored user
            // name and local token are sent again as an auto-login job.
            if (!preferenceStore.isLoggedIn()) {
                Intent intent = new Intent(getActivityContext(), LoginActivity.class);
                startActivity(intent);
            } else {
                login(preferenceStore.getUser().name, preferenceStore.getLocalToken());
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item finishes this activity, the same as the back button on the action bar.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
