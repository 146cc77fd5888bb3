/* Small replacement for the mzhy okhttputils library written for this app: only the members the app calls. */
package com.mzhy.http.okhttp.builder;

import com.mzhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Collects url, form fields and headers of a form-encoded POST request.
 */
public class PostFormBuilder {

    private String url;
    private final Map<String, String> params = new LinkedHashMap<String, String>();
    private final Map<String, String> headers = new LinkedHashMap<String, String>();

    public PostFormBuilder url(String url) {
        this.url = url;
        return this;
    }

    /**
     * Replaces the form fields with the entries of the map.
     */
    public PostFormBuilder params(Map<String, String> params) {
        this.params.clear();
        if (params != null) {
            this.params.putAll(params);
        }
        return this;
    }

    public PostFormBuilder addParams(String key, String val) {
        params.put(key, val);
        return this;
    }

    public PostFormBuilder addHeader(String key, String val) {
        headers.put(key, val);
        return this;
    }

    public RequestCall build() {
        if (url == null) {
            throw new IllegalArgumentException("url can not be null.");
        }
        return new RequestCall(url, params, headers);
    }
}
