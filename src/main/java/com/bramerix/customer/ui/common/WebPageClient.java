/*
 * Keeps the activity's action bar title in step with WebView loading. It shows a loading text when
 * a page starts and replaces it with the page's own title when loading finishes.
 */
package com.bramerix.customer.ui.common;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebPageClient extends WebViewClient {
    final WebActivity activity;

    WebPageClient(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.getActionBarHelper().setTitleText(view.getTitle());
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        activity.getActionBarHelper().setTitleText("加载中…");
    }
}
