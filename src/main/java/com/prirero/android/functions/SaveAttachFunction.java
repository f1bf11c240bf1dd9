/*
 * Updates a remote JSON document and then uploads a local file to it as an attachment. It takes
 * three HTTP steps: it GETs the document at the rendered url, merges rendered body fields into it
 * and PUTs it back, then PUTs the file to url/name using the revision from the reply. Results of
 * the exchange are stored in a shared RenderValues so that later templates can use them.
 * Afterwards it runs each "on" event whose name matches success or failure.
 */
package com.prirero.android.functions;

import common.Logger;
import androidx.fragment.app.Fragment;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.prirero.android.utils.ObjectMapperFactory;
import com.prirero.android.utils.RenderValues;

import java.io.File;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import o.MainApplication;
import common.BackgroundTask;
import o.PrireRoUri;
import core.RemoteUrlLoader;
import common.TemplateRenderer;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class SaveAttachFunction extends PrireRoFunction {

    @SuppressWarnings("unused")
    protected static final String TAG = SaveAttachFunction.class.getSimpleName();

    @SuppressWarnings("unused")
    protected static final MainApplication mApp = MainApplication.instance;

    @Override
    public void execute(final Fragment frg) {
        Logger.log("[Couch removal] - execute");

        // Shared by the url template, the background work and the event callbacks. Values put here
        // during the requests are visible to every template rendered afterwards.
        final RenderValues rv = new RenderValues();
        Map<String, Object> params = getParameters();

        final String url = TemplateRenderer.render((String) params.get("url"), rv);
        final Map headers = (Map) params.get("headers");
        final Map body = (Map) params.get("body");
        final Map attach = (Map) params.get("attach");
        final List events = (List) params.get("on");

        new BackgroundTask() {

            @Override
            public void doInBackground() throws Exception {
                ObjectMapper mapper = ObjectMapperFactory.getObjectMapper();

                OkHttpClient httpClient = RemoteUrlLoader.getClient();
                Map customHeaders = new HashMap();
                // Holds the rendered custom headers plus the JSON Content-Type, and is reused for
                // all three requests. Header templates are rendered before any response arrives,
                // so they cannot use status or body values.
                Headers.Builder builder = new Headers.Builder();
                if (headers != null) {
                    for (Object o : headers.entrySet()) {
                        Map.Entry entry = (Map.Entry) o;
                        String key = TemplateRenderer.render((String) entry.getKey(), rv);
                        String value = TemplateRenderer.render((String) entry.getValue(), rv);
                        customHeaders.put(key, value);
                        builder.add(key, value);
                    }
                }
                URL remoteUrlObject = new URL(url);
                // Headers.Builder.add appends rather than replaces, so a Content-Type given by the
                // caller is kept alongside this one.
                builder.add("Content-Type", "application/json");
                Headers finalHeaders = builder.build();
                Response response = httpClient.newCall(new Request.Builder().url(remoteUrlObject).headers(finalHeaders).get().build()).execute();
                String responseString = response.body().string();
                int statusCode = response.code();

                Map resultHeaders = new HashMap();
                for (String resultHeader : response.headers().names()) {
                    resultHeaders.put(resultHeader, response.header(resultHeader));
                }

                // Stored before the body templates are rendered, so body values can refer to
                // status_code, headers, body or error.
                rv.put("status_code", statusCode);
                rv.put("localized_status_code", response.message());
                rv.put("headers", resultHeaders);
                rv.put("body", responseString);

                Map docMap = null;
                // Statuses 200 to 399 count as success. For example, 304 is parsed as JSON, while
                // 404 yields an empty map and sets error.
                if (statusCode >= 200 && statusCode < 400) {
                    docMap = mapper.readValue(responseString, Map.class);
                } else {
                    rv.put("error", responseString);
                    docMap = new HashMap();
                }

                if (body != null) {
                    for (Object o : body.entrySet()) {
                        Map.Entry entry = (Map.Entry) o;
                        String key = TemplateRenderer.render((String) entry.getKey(), rv);
                        // Each value is rendered to a string and overwrites any field with the
                        // same key in the fetched document.
                        Object value = TemplateRenderer.render((String) entry.getValue(), rv);
                        docMap.put(key, value);
                    }
                }

                String json = mapper.writeValueAsString(docMap);

                RequestBody jsonBody = RequestBody.create(MediaType.parse("application/json"), json);
                // The merged document is PUT back to the same url with the same headers.
                response = httpClient.newCall(new Request.Builder().url(url).headers(builder.build()).put(jsonBody).build()).execute();

                if(response.code() >= 200 && response.code() < 400)
                {
                    Map res = mapper.readValue(response.body().byteStream(), Map.class);
                    // The reply must carry a boolean "ok". Its "rev" is needed to address the
                    // attachment.
                    boolean ok = (Boolean) res.get("ok");
                    if (ok)
                    {
                        String rev = (String) res.get("rev");

                        // Example: url .../doc1, name photo.jpg and rev abc give
                        // .../doc1/photo.jpg?rev=abc.
                        String attachUrl = url + "/" + attach.get("name") + "?rev=" + rev;
                        String filePath = (String) attach.get("filepath");

                        // The file is sent as image/jpeg. Only the status of the reply is checked,
                        // and its body is closed unread.
                        response = httpClient.newCall(new Request.Builder().url(attachUrl).headers(builder.build()).put(RequestBody.create(MediaType.parse("image/jpeg"), new File(filePath))).build()).execute();
                        response.body().close();
                        if(response.code() < 200 || response.code() >= 400)
                        {
                            throw new Exception("Failed to PUT attachment: " + response.code() + ", remote url: " + attachUrl);
                        }
                    }
                    else
                    {
                        throw new Exception("Server replied non-ok status");
                    }
                }
                else
                {
                    response.body().close();
                    throw new Exception("Failed to PUT doc: " + response.code() + ", remote url: " + remoteUrlObject);
                }
           }

            @Override
            public void onError(Throwable error) {
                // The error message is stored so that failure target templates can include it.
                Logger.report(new Object[]{SaveAttachFunction.TAG, "Unable to save attachment", error},
                        -1660828783, 1660828784, (int) System.currentTimeMillis());
                rv.put("error", error.getMessage());
                executeEvents("failure");
            }

            @Override
            public void onSuccess() {
                executeEvents("success");
            }

            // Each "on" entry is a map with "event" and "target". Every entry whose event matches,
            // ignoring case, runs in list order: its target is rendered with rv, parsed into a
            // function and executed on the same fragment.
            protected void executeEvents(String eventName) {
                if (events == null) {
                    return;
                }
                for (Object event : events) {
                    Map candidateEvent = (Map) event;
                    String event_name = (String) candidateEvent.get("event");
                    if (event_name != null && event_name.equalsIgnoreCase(eventName)) {
                        String target_url = TemplateRenderer.render((String) candidateEvent.get("target"), rv);
                        PrireRoUri funcUri = PrireRoUri.parse(target_url);
                        PrireRoFunction function = funcUri.toFunction();
                        function.execute(frg);
                    }
                }
            }
        }.execute();
    }
}
