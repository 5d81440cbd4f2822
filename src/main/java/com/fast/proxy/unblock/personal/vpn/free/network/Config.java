/*
 * Wraps one HttpResponse that carries the JSON body given at construction. connect() runs it,
 * stores the status line and sets state; on failure it also keeps the error message, and a
 * CoreError only when no response came back. getResponseJson and getServerTime read from the same
 * exchange, so they are meaningful after connect().
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import org.json.JSONObject;

/**
 * A JSON request run on the calling thread by connect(); afterwards getState() tells whether it
 * got a successful response.
 */
public final class Config extends HttpResult {

    private final HttpResponse exchange;
    /**
     * Null after a success and after a response with a failing status.
     */
    private CoreError error;
    /**
     * The status line of the response, as "200 OK".
     */
    public String responseInfo;
    public String errorMessage;

    public Config(String url, Http.HttpMethod method, JSONObject json) {
        exchange = new HttpResponse(url, method);
        exchange.setJson(json);
    }

    @Override
    public void connect() {
        exchange.execute();
        // Example: code 404 with message Not Found gives "404 Not Found".
        responseInfo = exchange.responseCode + " " + exchange.responseMessage;
        if (exchange.isSuccessful()) {
            state = HttpStatus.SUCCEEDED;
            return;
        }
        state = HttpStatus.FAILED;
        errorMessage = exchange.getError().errorMessage;
        // Only a request that got no response has an error; a failed status leaves errorMessage.
        if (exchange.responseCode == 0) {
            error = new CoreError("network_connection_broken", errorMessage);
        }
    }

    @Override
    public JSONObject getResponseJson() {
        return exchange.toJson();
    }

    /**
     * The moment a verified subscription is checked against: one whose expiry is earlier has
     * lapsed.
     */
    public static long getSubscriptionCheckTime() {
        return System.currentTimeMillis();
    }

    public CoreError getError() {
        return error;
    }

    /**
     * The response's Date header in milliseconds, or 0 when it has none.
     */
    public long getServerTime() {
        return exchange.serverTime;
    }
}
