/*
 * Sends HTTP requests to one fixed URL with a fixed header set through the shared client from
 * RemoteUrlLoader. POST bodies are either objects serialized to bytes by the shared object mapper
 * or raw bytes, sent with the JSON media type, while GET requests pass the URL and a query map
 * through withQuery. buildRequest only builds a POST, execute and executeGet block for the
 * response, and enqueueGet hands the call to the client with a callback.
 */
package o;

import com.prirero.android.domain.data.model.PrireRoEvent;
import com.prirero.android.utils.ObjectMapperFactory;

import java.io.IOException;
import java.net.MalformedURLException;
import java.nio.charset.CharacterCodingException;
import java.util.Map;

import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class JsonRequestClient {

    public Headers headers;
    public String url;
    public MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
    private final boolean legacy;

    public JsonRequestClient(String url) {
        this(url, null);
    }

    public JsonRequestClient(String url, Map<String, String> headerValues) {
        this(url, headerValues, (byte) 0);
    }

    private JsonRequestClient(String url, Map<String, String> headerValues, byte b) {
        this(url, headerValues, readSessionFlag());
    }

    // Reads the current session's event before delegating; the flag passed on is always false.
    private static boolean readSessionFlag() {
        PrireRoEvent event = EventRepository.getInstance().getCurrentEvent();
        return false;
    }

    private JsonRequestClient(String url, Map<String, String> headerValues, boolean legacy) {
        this.url = url;
        // The legacy flag is always false here; the argument is not read.
        this.legacy = false;
        Headers.Builder builder = new Headers.Builder();
        // With no map or an empty one, only the two JSON defaults are set; a non-empty map
        // replaces them entirely, so its headers get no Accept or Content-Type unless it includes
        // them.
        if (headerValues == null || headerValues.isEmpty()) {
            builder.add("Accept", "application/json");
            builder.add("Content-Type", "application/json");
        } else {
            for (Map.Entry entry : headerValues.entrySet()) {
                builder.add((String) entry.getKey(), (String) entry.getValue());
            }
        }
        this.headers = builder.build();
    }

    public final Request buildRequest(Object body) throws IOException {
        byte[] writeValueAsBytes = ObjectMapperFactory.getObjectMapper().writeValueAsBytes(body);
        // Builds the same POST as execute without sending it; executeRequest can send it later.
        return new Request.Builder().url(this.url).post(RequestBody.create(this.mediaType, writeValueAsBytes)).headers(this.headers).build();
    }

    public final Response execute(Object body) throws IOException {
        byte[] writeValueAsBytes = ObjectMapperFactory.getObjectMapper().writeValueAsBytes(body);
        // Serializes before building, so nothing is sent if serialization throws.
        return execute(writeValueAsBytes);
    }

    public final Response execute(byte[] body) throws IOException {
        RequestBody create = RequestBody.create(this.mediaType, body);
        Request build = new Request.Builder().url(this.url).post(create).headers(this.headers).build();
        // Blocks until the response arrives; the caller owns the returned Response and should
        // close it.
        return core.RemoteUrlLoader.getClient().newCall(build).execute();
    }

    public final void enqueueGet(Map<String, String> map, Callback callback) throws MalformedURLException, CharacterCodingException {
        Request build = new Request.Builder().url(common.UrlQueriesKt.withQuery(this.url, map)).get().headers(this.headers).build();
        // Returns at once; the client later calls the callback with the response or the failure.
        core.RemoteUrlLoader.getClient().newCall(build).enqueue(callback);
    }

    public static Response executeRequest(Request request) throws IOException {
        return core.RemoteUrlLoader.getClient().newCall(request).execute();
    }

    public final Response executeGet() throws IOException {
        Request build = new Request.Builder().url(common.UrlQueriesKt.withQuery(this.url, null)).get().headers(this.headers).build();
        return core.RemoteUrlLoader.getClient().newCall(build).execute();
    }
}
