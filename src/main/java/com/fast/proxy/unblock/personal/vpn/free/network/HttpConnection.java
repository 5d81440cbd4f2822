/*
 * Declares what a connection wrapper offers: setting timeouts, caching, redirects and request
 * headers, issuing a request by URL and method, then reading the response code, message, headers
 * and streams.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

public interface  HttpConnection
{
    void connect();
    void disconnect();
    InputStream getErrorStream();
    String getHeader(String heading);
    int getHeaderFieldInt(String field);
    Map<String, List<String>> getHeaderFields();
    InputStream getInputStream() throws IOException;
    OutputStream getOutputStream() throws IOException;
    int getResponseCode() throws IOException;
    String getResponseMessage() throws IOException;
    String getRequestProperty(String field);
    void request(String url, Http.HttpMethod method);
    /**
     * Variant that also carries a request body; bodyType is passed as an int code, the same form
     * RequestConfig stores it in.
     */
    void request(String url, Http.HttpMethod method, String body, int bodyType);
    void setConnectTimeout(int milliseconds);
    void setFollowRedirects(boolean shouldFollow);
    void setReadTimeout(int milliseconds);
    void setRequestProperty(String field, String newValue);
    void setUseCaches(boolean shouldCache);
}
