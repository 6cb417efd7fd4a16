/*
 * Web chrome callback that drives WebActivity's progress bar: it shows the current percentage
 * while a page loads and hides the bar once progress reaches 100.
 */
package com.bramerix.customer.ui.common;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressChromeClient extends WebChromeClient {
    
    final WebActivity activity;
    
    ProgressChromeClient(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Values 0..99 show and update the bar; 100 hides it.
        if (newProgress < 100) {
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.progressBar.setProgress(newProgress);
        } else {
            activity.progressBar.setVisibility(View.GONE);
        }
    }
}
