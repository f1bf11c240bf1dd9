/*
 * Stand-in for Datadog's v1 tracing interceptor (dd-sdk-android v1 is not served; the monitoring
 * service is not rebuilt). It hands each request on unchanged and traces nothing.
 */
package com.datadog.android.tracing;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class TracingInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
