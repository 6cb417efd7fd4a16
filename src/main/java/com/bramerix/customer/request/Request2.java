/*
 * Carries one call through RequestManager: init stores the URL, cache key, JSON params, Gson
 * TypeToken, request key and callback, and the RequestTask made in the constructor reads them on a
 * pool thread. The result goes in through setData, then finish passes the request and a state to
 * RequestManager.dispatchResult, which posts it to the looper thread; state 1 means data is ready
 * and 2 means failure.
 */
package com.bramerix.customer.request;

import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

/**
 * [请求对象]
 */
public class Request2 <T> {
    private JSONObject params = null;

    private String url;
    private String cacheKey;
    private T data;
    private Thread thread;
    private RequestTask task;

    /**
     * Static, so every request shares one manager; each constructor call reassigns it, and
     * setThread locks on it.
     */
    private static RequestManager manager;
    private RequestKey requestKey;
    private TypeToken typeToken;
    private String errorMessage;
    private RequestCallback callback;

    public Request2() {
        manager = RequestManager.getInstance();
        task = new RequestTask(this);
    }

    private void dispatch(int state) {
        manager.dispatchResult(this, state);
    }

    public RequestKey getRequestKey() {
        return requestKey;
    }

    public RequestCallback getCallback() {
        return callback;
    }

    public void finish(int state) {
        // Only 1 and 2 pass through; any other state becomes -1, which dispatchResult drops, so
        // finish(0) fires no callback.
        int result = -1;
        switch (state) {
            case 1:
                result = 1;
                break;
            case 2:
                result = 2;
                break;
            default:
                break;
        }
        dispatch(result);
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void init(String apiPath, String key, JSONObject params, TypeToken typeToken, RequestKey requestKey, RequestCallback callback) {
        this.url = apiPath;
        this.cacheKey = key;
        this.params = params;
        this.requestKey = requestKey;
        this.typeToken = typeToken;
        this.callback = callback;
    }

    public void setThread(Thread thread) {
        synchronized (manager) {
            this.thread = thread;
        }
    }

    public TypeToken getTypeToken() {
        return typeToken;
    }

    public String getUrl() {
        return url;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public RequestTask getTask() {
        return task;
    }

    public JSONObject getParams() {
        return params;
    }

    public T getData() {
        return data;
    }
}
