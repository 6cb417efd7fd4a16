/*
 * In-app browser screen that loads a URL from the intent into a WebView, with the app's stored
 * cookies, a device-id header and a JavaScript bridge named "Android". Payment runs through
 * requestCharge: PayChargeTask fetches a charge and starts the payment screen, and WebHandler
 * shows and hides the progress dialog on its messages. onActivityResult then loads a success or
 * failure page for the order and reports the result with PayNotifyTask. When the screen is opened
 * for a goods post by a logged-in user, it also queues a view-report job, and onEventMainThread
 * logs the ReportResponse outcome.
 */
package com.bramerix.customer.ui.common;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.bramerix.customer.R;
import com.bramerix.customer.api.http.AppCookieStore;
import com.bramerix.customer.jobs.ViewPostJob;
import com.bramerix.customer.model.ReportResponse;
import com.bramerix.customer.ui.base.LoginSyncActivity;
import com.bramerix.customer.utils.PhoneUtils;
import com.bramerix.customer.utils.ToastUtils;

import java.net.HttpCookie;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebActivity extends LoginSyncActivity {

    private static final int WEB_ACTION_DEFAULT = 0;
    private static final int WEB_ACTION_GOODS_POST = 1;

    /**
     * Message codes understood by WebHandler: 0 shows the payment progress dialog and 1 dismisses
     * it.
     */
    static final int MESSAGE_PAY_CHARGE = 0;
    static final int MESSAGE_DISMISS_PROGRESS = 1;

    private WebView webView;
    ProgressBar progressBar;

    /**
     * Created in onCreate and shown or dismissed only through WebHandler messages, which is how
     * PayChargeTask and onActivityResult drive it.
     */
    ProgressDialog progressDialog;
    WebHandler handler;

    /**
     * Order being paid; set by requestCharge and appended to the result page address in
     * onActivityResult.
     */
    String orderNum;

    private void reportPostView(String goodsId, String userId) {
        ViewPostJob job = new ViewPostJob();
        job.setPostId(goodsId);
        job.setUserId(userId);
        // Queues the report on the inherited jobManager instead of sending it inline.
        jobManager.addJob(job);
    }

    /**
     * Entry point for a payment: it stores the order number for the result page, then runs the
     * charge task asynchronously.
     */
    void requestCharge(String orderNum) {
        this.orderNum = orderNum;
        new PayChargeTask(this, orderNum).execute();
    }

    private void reportPayResult(String result) {
        new PayNotifyTask(this).execute(result);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dismissed for every result, including cancellations and other request codes, because the
        // dialog may still be up from the charge request.
        handler.sendEmptyMessage(MESSAGE_DISMISS_PROGRESS);
        // Request code 1 matches the launch in PayChargeTask; a RESULT_OK reply is expected to
        // carry an extras bundle with "pay_result".
        if (requestCode == 1 && resultCode == RESULT_OK) {
            String result = data.getExtras().getString("pay_result");
            String errorMsg = data.getExtras().getString("error_msg");
            String extraMsg = data.getExtras().getString("extra_msg");
            // Only the exact string "success" counts as paid; any other value, including null,
            // takes the failure branch.
            if (TextUtils.equals("success", result)) {
                ToastUtils.show("支付成功");
                String url = null;
                // The selector is the literal "release", so this switch picks the release success
                // page.
                switch ("release") {
                    case "debug":
                        url = "http://testwx.store.example/#paySuccess";
                        break;
                    case "preview":
                        url = "http://testwx.store.example/#paySuccess";
                        break;
                    case "release":
                        url = "http://weixin.store.example/#paySuccess";
                        break;
                    default:
                        url = "http://testwx.store.example/#paySuccess";
                        break;
                }
                // The order number goes after the page fragment: order 123 gives the page address
                // followed by "?orderNum=123".
                String json_url = url + "?orderNum=" + orderNum;
                webView.loadUrl(json_url);
            } else {
                ToastUtils.show("支付失败");
                String url = null;
                // As above, the literal "release" selects the release failure page.
                switch ("release") {
                    case "debug":
                        url = "http://testwx.store.example/#payFail";
                        break;
                    case "preview":
                        url = "http://testwx.store.example/#payFail";
                        break;
                    case "release":
                        url = "http://weixin.store.example/#payFail";
                        break;
                    default:
                        url = "http://testwx.store.example/#payFail";
                        break;
                }
                String json_url = url + "?orderNum=" + orderNum;
                webView.loadUrl(json_url);
            }
            // Reported for both outcomes, after the result page has started loading.
            reportPayResult(result);
        }
    }

    @Override
    public void onBackPressed() {
        // Back moves through the WebView history first and leaves the screen only when there is no
        // earlier page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        // The handler is created before anything that can post messages to it, such as the charge
        // task.
        handler = new WebHandler(this);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在获取支付信息…");

        com.bramerix.customer.ui.base.ActionBar actionBar = getActionBarHelper();
        actionBar.setTitleText("加载中…");

        String url = getIntent().getStringExtra("web_url");
        int action = getIntent().getIntExtra("web_type", WEB_ACTION_DEFAULT);

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Existing WebView cookies are cleared so the WebView starts from the app's stored cookies
        // copied below.
        cookieManager.removeAllCookie();

        AppCookieStore cookieStore = new AppCookieStore(this);
        List<HttpCookie> cookies = cookieStore.getCookies();

        for (HttpCookie cookie : cookies) {
            // Each stored cookie becomes a cookie string registered for its domain: name "sid",
            // value "abc", domain "x" and path "/" give "sid=abc;domain=x;path=/".
            String cookieString = cookie.getName() + "=" + cookie.getValue() + ";domain=" + cookie.getDomain()
                    + ";path=" + cookie.getPath();
            cookieManager.setCookie(cookie.getDomain(), cookieString);
        }

        // CookieSyncManager.sync writes the copied cookies to storage before the first load, as
        // older platform versions need.
        CookieSyncManager.createInstance(this).sync();
        progressBar = (ProgressBar) findViewById(R.id.progress);

        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUserAgentString(PhoneUtils.getUserAgent());
        // Exposes JsPayInterface to page scripts as window.Android, which needs the JavaScript
        // setting enabled above.
        webView.addJavascriptInterface(new JsPayInterface(this), "Android");

        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);

        // Below API 19 the WebView database needs an explicit directory, here the app's databases
        // folder.
        if (Build.VERSION.SDK_INT < 19) {
            webView.getSettings().setDatabasePath("/data/data/" + webView.getContext().getPackageName() + "/databases/");
        }

        webView.setWebViewClient(new WebPageClient(this));
        webView.setWebChromeClient(new ProgressChromeClient(this));

        Map<String, String> extraHeaders = new HashMap<String, String>();
        // Concatenating with "" converts the device id to a string; a null reference would become
        // "null".
        extraHeaders.put("deviceid", PhoneUtils.getDeviceId(this) + "");
        webView.loadUrl(url, extraHeaders);

        // View reports are sent only for goods pages opened by a logged-in user; "web_extra"
        // carries the goods id.
        if (action == WEB_ACTION_GOODS_POST && preferenceStore.isLoggedIn()) {
            String goodsId = getIntent().getStringExtra("web_extra");
            String userId = preferenceStore.getUser().id;
            reportPostView(goodsId, userId);
        }
    }

    /**
     * Event callback for the view report that only logs success (code 1) or failure.
     */
    public void onEventMainThread(ReportResponse response) {
        if (response.code == 1) {
            Log.d("ShopApp", "view post success");
        } else {
            Log.e("ShopApp", "view post failed");
        }
    }

}
