/*
 * Builds one HttpURLConnection from the url, method, params, headers and optional payload, runs it
 * synchronously, and keeps the status, message, first value of each header, server date, raw body
 * and an ErrorResult. Callers fill in params, headers, payload and timeouts before execute() and
 * afterwards read the outcome through isSuccessful, getError, getBody and toJson. cancel() can
 * come from another thread, which is why the live connection is kept in a volatile field.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

/**
 * One HTTP exchange on HttpURLConnection, run on the calling thread by execute(). The
 * asynchronous requests (HttpResponse2, HttpRequest, HttpRequest2, BaseRequest) run one on a
 * worker thread, and HttpRequest hands it to its Callback as the response.
 * Params go in the query string, except on a POST without a body, where they are the form body.
 */
public class HttpResponse {

    /**
     * onConnectionFinished gets every response, whatever its status; onConnectionFailed gets a
     * request that got no response.
     */
    public interface Callback {
        void onConnectionFinished(HttpResponse response);

        void onConnectionFailed(HttpResponse response, ErrorResult error);
    }

    /**
     * The worker threads of the asynchronous requests; daemons, so they never keep the process up.
     */
    static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            // Every worker thread gets the same name, HttpWorker.
            Thread thread = new Thread(runnable, "HttpWorker");
            thread.setDaemon(true);
            return thread;
        }
    });

    final String url;
    final Http.HttpMethod method;
    /**
     * Insertion order is kept, so params appear in the query in the order they were added, for
     * example content before signature.
     */
    final Map<String, String> params = new LinkedHashMap<>();
    final Map<String, String> headers = new LinkedHashMap<>();
    String payload;
    /**
     * A value of zero, the default for both timeouts, makes HttpURLConnection wait with no limit.
     */
    int connectTimeout;
    int readTimeout;

    /**
     * Stays 0 until a status arrives and is reset to 0 on any exception; every caller treats 0 as
     * "no response".
     */
    public int responseCode;
    public String responseMessage;
    /**
     * Only the first value of each header is kept, and the status line's null key is skipped.
     */
    public Map<String, String> responseHeaders = new HashMap<>();
    /**
     * getDate() gives 0 when the response has no Date header.
     */
    long serverTime;
    byte[] data;
    private ErrorResult error;
    /**
     * Volatile so that cancel() on another thread sees the connection that execute() stored.
     */
    private volatile HttpURLConnection connection;

    public HttpResponse(String url, Http.HttpMethod method) {
        this.url = url;
        this.method = method;
    }

    /**
     * Adds to the params already set, and overwrites any with an equal key.
     */
    public void setParams(Map<String, String> params) {
        this.params.putAll(params);
    }

    public void setConnectTimeout(int millis) {
        connectTimeout = millis;
    }

    public void setReadTimeout(int millis) {
        readTimeout = millis;
    }

    /**
     * A JSON request: a GET sends it as the "content" param, as IpLocaleFetcher does; a POST sends
     * it as the body.
     */
    void setJson(JSONObject json) {
        if (json == null) {
            return;
        }
        // For example, {"a":1} on a GET becomes the param content={"a":1}, which encode() later
        // URL-encodes.
        if (method == Http.HttpMethod.GET) {
            params.put("content", json.toString());
        } else {
            payload = json.toString();
        }
    }

    /**
     * Adds "signature", the lowercase hex HMAC-SHA256 of the JSON content keyed by key; a null or
     * empty key signs nothing.
     */
    void sign(String key) {
        // A POST signs its body and a GET signs its content param, so setJson must run before
        // sign.
        String content = payload != null ? payload : params.get("content");
        if (content == null || key == null || key.isEmpty()) {
            return;
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(content.getBytes("UTF-8"))) {
                // Each byte gives two hex digits, so the 32-byte MAC becomes a 64-character
                // string.
                hex.append(String.format("%02x", b));
            }
            params.put("signature", hex.toString());
        } catch (Exception e) {
            // If signing fails, the request goes out without a signature param instead of being
            // aborted.
            e.printStackTrace();
        }
    }

    public void execute() {
        HttpURLConnection c = null;
        try {
            String query = encode(params);
            // Params go in the URL for a GET, or when a JSON payload occupies the body; only a
            // POST without a payload sends them as a form.
            boolean paramsInQuery = method == Http.HttpMethod.GET || payload != null;
            // For example, url "a?x=1" with query "b=2" gives "a?x=1&b=2", and without a "?" the
            // separator is "?"; an empty query leaves the URL unchanged.
            String target = paramsInQuery && !query.isEmpty() ? url + (url.contains("?") ? "&" : "?") + query : url;
            c = (HttpURLConnection) new URL(target).openConnection();
            // Stored before any I/O, so cancel() can disconnect it while the request is still
            // connecting or reading.
            connection = c;
            c.setRequestMethod(method.name());
            c.setConnectTimeout(connectTimeout);
            c.setReadTimeout(readTimeout);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                c.setRequestProperty(header.getKey(), header.getValue());
            }
            // The body is the JSON payload if one is set, else the form query for a POST, else
            // nothing.
            String out = payload != null ? payload : (paramsInQuery ? null : query);
            if (out != null) {
                // A Content-Type given in headers takes precedence; otherwise the default depends
                // on the kind of body.
                if (c.getRequestProperty("Content-Type") == null) {
                    c.setRequestProperty("Content-Type", payload != null ? "application/json; charset=utf-8" : "application/x-www-form-urlencoded");
                }
                // setDoOutput has to be set before getOutputStream is called.
                c.setDoOutput(true);
                OutputStream os = c.getOutputStream();
                os.write(out.getBytes("UTF-8"));
                os.close();
            }
            // getResponseCode sends the request if it has not been sent yet and blocks until the
            // status line arrives.
            responseCode = c.getResponseCode();
            responseMessage = c.getResponseMessage();
            serverTime = c.getDate();
            for (Map.Entry<String, List<String>> field : c.getHeaderFields().entrySet()) {
                if (field.getKey() != null && !field.getValue().isEmpty()) {
                    responseHeaders.put(field.getKey(), field.getValue().get(0));
                }
            }
            // getInputStream throws for 4xx and 5xx, so those bodies are read from the error
            // stream; a null error stream gives an empty array.
            data = read(responseCode >= 400 ? c.getErrorStream() : c.getInputStream());
            // A status that isn't a success, such as 404 or a 3xx other than 304, keeps its code
            // but records an ErrorResult.
            if (!isSuccessful()) {
                error = new ErrorResult(responseCode, responseMessage);
            }
        } catch (Exception e) {
            // Any exception, including a timeout or the disconnect from cancel(), sets the code to
            // 0 and records error code -1; a null message becomes the text "null".
            responseCode = 0;
            error = new ErrorResult(-1, String.valueOf(e.getMessage()));
        } finally {
            if (c != null) {
                // The connection is disconnected on success and on failure alike.
                c.disconnect();
            }
        }
    }

    /**
     * Ends a running exchange: its connection is closed, and execute() ends with an error.
     */
    void cancel() {
        // Copied to a local so the null check and the disconnect see the same value.
        HttpURLConnection c = connection;
        if (c != null) {
            c.disconnect();
        }
    }

    /**
     * A 2xx status, or 304 for a request made with validators.
     */
    public boolean isSuccessful() {
        // For example, 200 and 304 succeed while 301 and 404 don't, and a recorded error fails the
        // request whatever its code.
        return error == null && (responseCode >= 200 && responseCode < 300 || responseCode == HttpURLConnection.HTTP_NOT_MODIFIED);
    }

    /**
     * The error of a request that got no response (code -1), or the status of a response that
     * didn't succeed; null after a success.
     */
    public ErrorResult getError() {
        return error;
    }

    public String getBody() {
        try {
            // Decoded as UTF-8 whatever charset the response declares; it is null before execute()
            // and after a failure that came before the body was read.
            return data == null ? null : new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    /**
     * The body as a JSON object, or null when it is not one.
     */
    public JSONObject toJson() {
        try {
            // A null or empty body, or a JSON array, throws here and gives null.
            return new JSONObject(getBody());
        } catch (Exception e) {
            return null;
        }
    }

    private static String encode(Map<String, String> params) throws UnsupportedEncodingException {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (query.length() > 0) {
                query.append('&');
            }
            // Keys and values are both form-encoded, so a space becomes "+" and a null value
            // becomes the text "null".
            query.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
        }
        return query.toString();
    }

    private static byte[] read(InputStream in) throws IOException {
        // getErrorStream can return null when there is no body, and that reads as an empty array.
        if (in == null) {
            return new byte[0];
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Reading stops at end of stream (-1); a blocking read returns 0 only for an empty buffer,
        // so it doesn't stop early.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
