/*
 * Loads the page from the "web_url" extra into a JavaScript-enabled WebView under the "web_title"
 * title. When "web_type" is 1 and the user is logged in, it queues a ViewPostJob with the post id
 * from "web_extra" and the user's id. The result arrives as a ViewPostEvent and only reaches the
 * log.
 */
package com.bramerix.customer.ui;

import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import com.bramerix.customer.R;
import com.bramerix.customer.event.ViewPostEvent;
import com.bramerix.customer.jobs.ViewPostJob;
import com.bramerix.customer.pojo.User;
import com.bramerix.customer.ui.base.LoginSyncActivity;

public class WebActivity extends LoginSyncActivity {
    private WebView webView;

    private void postView(String postId, String userId) {
        ViewPostJob job = new ViewPostJob();
        job.setPostId(postId);
        job.setUserId(userId);
        jobManager.addJob(job);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        String title = getIntent().getStringExtra("web_title");
        getActionBarHelper().setTitleText(title);

        String url = getIntent().getStringExtra("web_url");
        int type = getIntent().getIntExtra("web_type", 0);

        webView = (WebView)findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);

        // Only type 1 with a logged-in user reports the view; any other type, including the
        // default 0, just shows the page.
        if (type == 1 && preferenceStore.isLoggedIn()) {
            String postId = getIntent().getStringExtra("web_extra");
            User user = preferenceStore.getUser();
            postView(postId, user.id);
        }
    }

    /**
     * Status 1 logs success; any other status logs an error, and neither case changes the screen.
     */
    public void onEventMainThread(ViewPostEvent event) {
        if (event.status == 1) {
            Log.d("Bramerix", "view post success");
        } else {
            Log.e("Bramerix", "view post failed");
        }
    }
}
