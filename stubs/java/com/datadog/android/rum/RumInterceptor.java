/*
 * Stand-in for Datadog's v1 RUM interceptor (dd-sdk-android v1 is not served; the monitoring
 * service is not rebuilt). It hands each request on unchanged and records nothing.
 */
package com.datadog.android.rum;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class RumInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
