/*
 * Stand-in for Datadog's v1 OkHttp event listener (dd-sdk-android v1 is not served; the monitoring
 * service is not rebuilt): a listener that records nothing.
 */
package com.datadog.android;

import okhttp3.Call;
import okhttp3.EventListener;

public class DatadogEventListener extends EventListener {
    public static class Factory implements EventListener.Factory {
        @Override
        public EventListener create(Call call) {
            return new DatadogEventListener();
        }
    }
}
