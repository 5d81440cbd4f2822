/*
 * Takes a snapshot of the exchange's status code and error message when built, while isSuccessful
 * and getBody read the exchange itself.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

/**
 * The response HttpRequest2 hands to its callback.
 */
public final class HttpResponse3 {

    /**
     * onResponse gets every response, whatever its status; onError gets a request that got no
     * response.
     */
    public interface ResponseCallback {
        void onResponse(HttpResponse3 response);

        void onError(ApiError error);
    }

    public final int statusCode;
    public final String errorMessage;
    private final HttpResponse exchange;

    HttpResponse3(HttpResponse exchange) {
        this.exchange = exchange;
        statusCode = exchange.responseCode;
        // Null after a success; for a failed status it holds the response message, and for a
        // request that got no response it holds the exception message.
        errorMessage = exchange.getError() == null ? null : exchange.getError().errorMessage;
    }

    public boolean isSuccessful() {
        return exchange.isSuccessful();
    }

    public String getBody() {
        return exchange.getBody();
    }
}
