package com.bramerix.customer.api.http;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * Network interceptor of HttpClient2: every request goes out with the app's client info
 * (PhoneUtils.getClientInfo()) as its User-Agent instead of OkHttp's default.
 */
class RequestInterceptor implements Interceptor {

    private final String clientInfo;

    RequestInterceptor(String clientInfo) {
        this.clientInfo = clientInfo;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request().newBuilder()
                .header("User-Agent", clientInfo)
                .build();
        return chain.proceed(request);
    }
}
