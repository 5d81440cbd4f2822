/*
 * Request description: the url is fixed at construction, headers live in a TreeMap kept sorted by
 * key, and payload and contentType stay null until set.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import java.util.Map;
import java.util.TreeMap;

final class HttpRequestParams {
    final String url;
    final Map<String, String> headers;
    String payload;
    String contentType;

    public HttpRequestParams(String requestUrl) {
        this.url = requestUrl;
        this.headers = new TreeMap<>();
    }
}
