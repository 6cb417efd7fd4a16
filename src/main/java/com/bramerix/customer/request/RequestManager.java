/*
 * Singleton that runs Request2 jobs: execute builds a request, answers it from an in-memory
 * LruCache when the key is cached, and otherwise runs its RequestTask on a thread pool. Results
 * reach ResultHandler on the looper thread through dispatchResult, where callbacks fire and
 * successful data is cached.
 */
package com.bramerix.customer.request;

import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import com.google.gson.reflect.TypeToken;

import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class RequestManager {
    private static RequestManager instance = null;

    private final ThreadPoolExecutor executor;
    private final BlockingDeque<Runnable> queue;
    static LruCache<String, Object> cache = null;
    private Handler handler;

    private static final TimeUnit timeUnit = TimeUnit.SECONDS;

    static {
        instance = new RequestManager();
    }

    private RequestManager() {
        // LruCache counts each entry as 1 by default, so this caps the entry count; a 64 MiB heap
        // gives 67108864 / 8 = 8388608 entries.
        int cacheSize = (int) Runtime.getRuntime().maxMemory() / 8;
        cache = new LruCache<String, Object>(cacheSize);
        queue = new LinkedBlockingDeque<Runnable>();
        executor = new ThreadPoolExecutor(10, 20, 1, timeUnit, queue);
        // Binds to the looper of whichever thread first loads this class, since the static
        // initializer builds the instance.
        handler = new ResultHandler(this, Looper.myLooper());
    }

    public static RequestManager getInstance() {
        return instance;
    }

    public static Request2 execute(RequestKey requestKey, String url, String apiKey, JSONObject params, TypeToken typeToken, RequestCallback requestCallback) {
        // The key is the API key followed by the params' JSON text; null params throw
        // NullPointerException.
        String key = apiKey + params.toString();
        Request2 request2 = new Request2();
        request2.init(url, key, params, typeToken, requestKey, requestCallback);
        Object value = cache.get(key);
        if (value == null) {
            instance.executor.execute(request2.getTask());
        } else {
            request2.setData(value);
            request2.finish(1);
        }
        return request2;
    }

    public void dispatchResult(Request2 req, int state) {
        switch (state) {
            case 1:
                handler.obtainMessage(state, req).sendToTarget();
                break;
            case 2:
                handler.obtainMessage(state, req).sendToTarget();
                break;
            default:
                break;
        }
    }
}
