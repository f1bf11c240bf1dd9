/*
 * Sends a PUT or POST request described by the parameters on a BackgroundTask and logs any
 * failure. The URL and headers go through UrlLoader and then RequestConfig. PUT builds its request
 * on the shared OkHttp client, while POST goes through RequestConfig.post. A PUT body starting
 * with '@' names a file whose contents are uploaded; any other body is sent as bytes. Status codes
 * outside 200 to 399 and methods other than PUT and POST end in exceptions thrown from
 * doInBackground.
 */
package com.prirero.android.functions;

import common.Logger;
import androidx.fragment.app.Fragment;

import com.prirero.android.api.UrlLoader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import common.BackgroundTask;
import common.RequestConfig;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Handles the httpreq function command.
 *
 */
class HttpReqFunction extends PrireRoFunction {

    protected final static String TAG = HttpReqFunction.class.getSimpleName();

    @Override
    public void execute(Fragment fragment) {

        final Map<String, Object> params = getParameters();
        ArrayList<Map<String, Object>> on = (ArrayList<Map<String, Object>>) params.get("on");
        final String body = (String) params.get("body");
        final Map<String, String> headers = (Map<String, String>) params.get("headers");
        final UrlLoader mUrlLoader = new UrlLoader((String) params.get("url"), headers);
        // Compared case-insensitively, so "put" and "Put" both select PUT.
        final String method = (String) params.get("method");

        new BackgroundTask() {

            @Override
            public void doInBackground() throws Exception {

                int code;
                if ("PUT".equalsIgnoreCase(method)) {
                    // A body of "@/tmp/blob" uploads the file at /tmp/blob, sent with media type
                    // database/couchdb rather than the RequestConfig type.
                    if (body != null && !body.isEmpty() && body.charAt(0) == '@') {
                        File blob = new File(body.substring(1));
                        RequestConfig req = new RequestConfig(mUrlLoader.url, mUrlLoader.headers);
                        RequestBody requestBody = RequestBody.create(MediaType.parse("database/couchdb"), blob);
                        Request request = new Request.Builder().url(req.url).put(requestBody).headers(req.headers).build();
                        Response response = app.Injection.INSTANCE.getOkHttpClient().newCall(request).execute();
                        code = response.code();
                        // Only the status code is kept; closing the response releases its
                        // connection.
                        response.close();
                    } else {
                        // A null body sends an empty PUT; getBytes here uses the platform default
                        // charset.
                        byte[] input = body != null ? body.getBytes() : new byte[0];
                        RequestConfig req = new RequestConfig(mUrlLoader.url, mUrlLoader.headers);
                        RequestBody requestBody = RequestBody.create(req.mediaType, input);
                        Request request = new Request.Builder().url(req.url).put(requestBody).headers(req.headers).build();
                        Response response = app.Injection.INSTANCE.getOkHttpClient().newCall(request).execute();
                        code = response.code();
                        response.close();
                    }

                } else if ("POST".equalsIgnoreCase(method)) {

                    if (body != null) {
                        // POST bodies are encoded as UTF-8, and a null body posts zero bytes.
                        byte[] input = body.getBytes("UTF-8");
                        code = new RequestConfig(mUrlLoader.url, mUrlLoader.headers).post(input).code();
                    } else {
                        code = new RequestConfig(mUrlLoader.url, mUrlLoader.headers).post(new byte[0]).code();
                    }

                } else {
                    // Any other method, including a missing one, is logged and then thrown.
                    String msg = "Unimplemented httpreq op: " + params.get("method");
                    Logger.log(TAG, msg);
                    throw new IllegalArgumentException(msg);
                }

                // Codes 300 to 399 count as success; a 404 or 500 throws IOException.
                if (code < 200 || code >= 400) {
                    throw new IOException("Request failed with code " + String.valueOf(code));
                }

            }

            @Override
            public void onError(Throwable t) {
                // Failures are only logged; nothing goes back to the calling fragment.
                Logger.logError(TAG, "Failed with error", t);
            }

        }.execute();

    }
}
