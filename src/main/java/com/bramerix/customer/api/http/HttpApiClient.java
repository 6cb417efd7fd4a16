/*
 * Sends API POST requests through one pooled Apache client and returns the response body text, or
 * null on any failure. post resolves relative paths against the base URL and adds a version and a
 * session-derived token. It encodes the params as a form or as JSON and keeps an ApiLog record in
 * RequestCache only while the request is in flight. It reports failures and one special result
 * code to the rest of the app as EventBus IndexedLabel events. Calls block on network I/O, and
 * callers must handle a null result.
 */
package com.bramerix.customer.api.http;

import android.text.TextUtils;

import com.bramerix.customer.App;
import com.bramerix.customer.db.RequestCache;
import com.bramerix.customer.cache.ApiLog;
import com.bramerix.customer.model.IndexedLabel;
import com.bramerix.customer.prefs.PreferenceStore;
import com.bramerix.customer.utils.DateUtils;
import com.bramerix.customer.utils.ImageUrlUtils;
import com.bramerix.customer.utils.PhoneUtils;
import com.bramerix.customer.utils.StringCodec;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.SyncBasicHttpContext;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class HttpApiClient {

    /**
     * In milliseconds, used both as the connect timeout and as the wait for a free pooled
     * connection.
     */
    private int connectTimeout = 60 * 1000;
    private int socketTimeout = 60 * 1000;
    /**
     * This is the per-route limit, and the total is capped separately at 10 below.
     */
    private int maxConnections = 10;


    /**
     * Supplies the user session from which the request token is derived.
     */
    private PreferenceStore cacheHelper = new PreferenceStore(App.getInstance());

    private final HttpContext httpContext;
    private final DefaultHttpClient httpClient;

    /**
     * Holds the ApiLog record of each request only while it is in flight. It is inserted just
     * before execute and removed in post's finally block.
     */
    private RequestCache paramsStore;

    public HttpApiClient() {
        super();
        paramsStore = new RequestCache(App.getInstance());

        final BasicHttpParams httpParams = new BasicHttpParams();
        // The ConnManagerParams timeout is how long to wait for a pooled connection, which is
        // distinct from the connect timeout set below.
        ConnManagerParams.setTimeout(httpParams, connectTimeout);
        ConnManagerParams.setMaxConnectionsPerRoute(httpParams, new ConnPerRouteBean(maxConnections));
        ConnManagerParams.setMaxTotalConnections(httpParams, 10);
        HttpConnectionParams.setSoTimeout(httpParams, socketTimeout);
        HttpConnectionParams.setConnectionTimeout(httpParams, connectTimeout);
        HttpConnectionParams.setTcpNoDelay(httpParams, true);
        httpParams.setParameter("charset", "UTF-8");

        httpContext = new SyncBasicHttpContext(new BasicHttpContext());
        httpClient = new DefaultHttpClient(httpParams);
        // The strategy decides how long idle connections are reused, with 60 s or 30 s as the
        // fallback when the server gives no timeout.
        httpClient.setKeepAliveStrategy(new ApiKeepAliveStrategy(this));
    }

    /**
     * Every failure path in post returns through here, so callers see null.
     */
    private String emptyResponse() {
        return null;
    }

    /**
     * The prefix check is case-sensitive. "/user/info" becomes the base URL plus "/user/info",
     * while full http or https URLs pass through unchanged.
     */
    private String resolveUrl(String path) {
        if (!path.startsWith("http://") && !path.startsWith("https://"))
            return ImageUrlUtils.getBaseUrl() + path;
        return path;
    }

    /**
     * Null params give an empty list. Values pass through String.valueOf, so nested objects become
     * their JSON text. Pairs with an empty name or value are dropped, so {"a":"","b":2} yields
     * only b=2.
     */
    private List<? extends NameValuePair> toPairs(JSONObject params) {
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        if (params != null) {
            final Iterator<String> iterator = params.keys();
            while (iterator.hasNext()) {
                String name = iterator.next();
                String value = String.valueOf(params.opt(name));
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value))
                    pairs.add(new BasicNameValuePair(name, value));
            }
        }
        return pairs;
    }

    public String post(String path, JSONObject params) {
        // Defaults to a form-encoded body.
        return post(path, params, true);
    }

    public String post(String path, JSONObject params, boolean isForm) {
        org.apache.http.HttpResponse httpResponse = null;
        String responseBody = null;
        ApiLog apiLog = new ApiLog();
        try {
            // The version is sent both as a query parameter and as a body field (set below).
            final String url = resolveUrl(path) + "?_version=1.3";
            final HttpPost request = new HttpPost(url);
            request.addHeader("charset", "UTF-8");
            request.setHeader("Connection", "Keep-Alive");
            request.addHeader("User-Agent", PhoneUtils.getUserAgent());
            apiLog.method = "POST";
            apiLog.url = url;
            apiLog.requestDate = DateUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
            apiLog.requestTime = System.currentTimeMillis();
            // The caller's params object is modified: _token and _version are added to it.
            if (params == null)
                params = new JSONObject();
            try {
                if (cacheHelper != null && cacheHelper.getUserSession() != null)
                    params.put("_token", StringCodec.md5(cacheHelper.getUserSession().substring(0, 7) + "_Android"));
                params.put("_version", "1.3");
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            // The log records the params after the token and version were added.
            apiLog.params = params.toString();
            try {
                if (isForm) {
                    request.addHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    // Form mode drops empty values through toPairs, while JSON mode sends every
                    // key.
                    request.setEntity(new UrlEncodedFormEntity(toPairs(params), "UTF-8"));
                } else {
                    request.addHeader("Accept", "application/json");
                    request.addHeader("Content-Type", "application/json");
                    request.setEntity(new StringEntity(params.toString(), "UTF-8"));
                }
            } catch (UnsupportedEncodingException e) {
                // If encoding fails, the request is still sent, but without a body.
                e.printStackTrace();
            }
            // Inserting before execute means a record exists for the whole time the request is in
            // flight. The finally block removes it on every exit path.
            paramsStore.insert(apiLog);
            httpResponse = httpClient.execute(request);
            apiLog.responseDate = DateUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
            apiLog.responseTime = System.currentTimeMillis();
            apiLog.responseCode = httpResponse.getStatusLine().getStatusCode();
            // Any status other than 200 returns null. A JSON body with msg posts IndexedLabel(4)
            // carrying that text, and an unparseable body posts IndexedLabel(3).
            if (apiLog.responseCode != 200) {
                // Reading the entity fully also releases the connection back to the pool.
                responseBody = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
                apiLog.response = responseBody;
                try {
                    final JSONObject json = new JSONObject(responseBody);
                    final String message = json.optString("msg");
                    IndexedLabel event = new IndexedLabel(4);
                    event.label = message;
                    EventBus.getDefault().post(event);
                } catch (JSONException e) {
                    e.printStackTrace();
                    EventBus.getDefault().post(new IndexedLabel(3));
                }
                return emptyResponse();
            }
            // On a 200 status the body must parse as a JSON object. Otherwise IndexedLabel(3) is
            // posted and null is returned.
            responseBody = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
            apiLog.response = responseBody;
            try {
                JSONObject json = new JSONObject(responseBody);
                int code = json.optInt("success");
                String message = json.optString("msg");
                // A success value of 10009 posts IndexedLabel(6) with msg, but the body is still
                // returned to the caller.
                if (code == 10009) {
                    IndexedLabel event = new IndexedLabel(6);
                    event.label = message;
                    EventBus.getDefault().post(event);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                EventBus.getDefault().post(new IndexedLabel(3));
                return emptyResponse();
            }
        } catch (SocketTimeoutException e) {
            // This catch must stay before IOException because SocketTimeoutException is its
            // subclass. Timeouts post IndexedLabel(1).
            apiLog.exception = apiLog.exception + e.getClass().getName();
            e.printStackTrace();
            EventBus.getDefault().post(new IndexedLabel(1));
            return emptyResponse();
        } catch (IOException e) {
            // Other I/O failures, such as connect errors, post IndexedLabel(4) with no label.
            EventBus.getDefault().post(new IndexedLabel(4));
            e.printStackTrace();
            return emptyResponse();
        } finally {
            paramsStore.remove(apiLog);
        }
        // This point is reached only for a 200 status whose body parses as a JSON object.
        return responseBody;
    }

}
