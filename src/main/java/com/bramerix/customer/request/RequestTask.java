package com.bramerix.customer.request;

import android.os.Process;

import com.google.gson.Gson;
import com.bramerix.customer.api.http.HttpClient2;

import org.json.JSONObject;

public class RequestTask<T> implements Runnable {

  private Request2 request;
  private HttpClient2 httpClient;

  public RequestTask(Request2 request) {
    this.request = request;
    this.httpClient = HttpClient2.getInstance();
  }

  @Override
  public void run() {

    // Runs pool threads below UI thread priority.
    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
    request.setThread(Thread.currentThread());
    String apiPath = request.getUrl();
    request.getCacheKey();
    JSONObject params = request.getParams();

    // The fetch runs on the pool thread.
    String json = httpClient.get(apiPath, params);
    Object modalObject = new Gson().fromJson(json, request.getTypeToken().getType());
    request.setErrorMessage(json);

    // Data must be set before finish, because the handler reads it on the looper thread: state 1
    // once the result is set, state 2 (the error) when the fetch gave none.
    request.setData(modalObject);
    request.finish(modalObject != null ? 1 : 2);

    // Clears the interrupt flag so the pooled thread starts its next task uninterrupted.
    Thread.interrupted();
  }
}
