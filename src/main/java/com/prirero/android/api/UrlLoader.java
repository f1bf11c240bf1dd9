/*
 * Holds a URL and a header map, stored exactly as passed to the constructor, and declares a nested
 * IOException subtype that adds no members of its own.
 */
package com.prirero.android.api;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.prirero.android.utils.ObjectMapperFactory;

import java.io.IOException;
import java.util.Map;

public class UrlLoader {
    public String url;
    public Map<String, String> headers;
    private final ObjectMapper objectMapper = ObjectMapperFactory.getObjectMapper();

    public UrlLoader(String url, Map<String, String> headers) {
        this.url = url;
        this.headers = headers;
    }

    public static class HttpException extends IOException {

        private static final long serialVersionUID = -8862813792689834325L;

    }
}
