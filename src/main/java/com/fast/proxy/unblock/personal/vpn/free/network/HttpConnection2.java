/*
 * Declares an HTTP connection in three stages: open with a URL or path and a method, set up the
 * request (headers, timeouts, redirects, output), then connect, read the response and disconnect.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

public interface HttpConnection2 {

    void open(String url, HttpConstants.HttpMethod method);

    void openWithOptions(String path, HttpConstants.HttpMethod method, String contentType, int readTimeout);

    void setRequestHeader(String key, String value);

    String getRequestHeader(String key);

    void setReadTimeout(int timeout);

    void setConnectTimeout(int timeout);

    void setFollowRedirects(boolean followRedirects);

    void connect();

    void disconnect();

    /**
     * Only getResponseCode, getResponseBody, getInputStream and getOutputStream declare
     * IOException; the setup, header lookups, connect and disconnect declare no checked
     * exceptions.
     */
    int getResponseCode() throws IOException;

    String getResponseBody() throws IOException;

    String getHeader(String name);

    int getHeaderInt(String name);

    InputStream getErrorStream();

    InputStream getInputStream() throws IOException;

    OutputStream getOutputStream() throws IOException;

    Map<String, List<String>> getHeaderFields();

    void setDoOutput(boolean doOutput);


}
