/*
 * Owns its own HttpResponse exchange instead of extending HttpResponse2, so it has no request
 * state and no cancel. send() captures a handler on the caller's looper, runs the exchange on the
 * shared EXECUTOR, then posts the outcome back as an ApiError or an HttpResponse3.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

/**
 * A JSON request with headers. send() runs it on a worker thread and calls the callback on the
 * looper of the thread that called send(), or on the main looper.
 */
public final class HttpRequest2 {

    private final HttpResponse exchange;
    private HttpResponse3.ResponseCallback callback;

    public HttpRequest2(String url, Http.HttpMethod method, JSONObject json) {
        exchange = new HttpResponse(url, method);
        exchange.setJson(json);
    }

    public void addHeader(String name, String value) {
        exchange.headers.put(name, value);
    }

    public void setCallback(HttpResponse3.ResponseCallback callback) {
        this.callback = callback;
    }

    public void send() {
        // The handler has to be built here on the caller's thread; built on the worker, it would
        // bind to the main looper.
        final Handler handler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
        HttpResponse.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                exchange.execute();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // callback is read when the result arrives, so a callback set after send()
                        // still receives it.
                        if (callback == null) {
                            return;
                        }
                        // Code 0 means execute() threw, so getError() is non-null here; a failed
                        // HTTP status still reaches onResponse.
                        if (exchange.responseCode == 0) {
                            callback.onError(new ApiError(exchange.getError().errorCode, exchange.getError().errorMessage));
                        } else {
                            callback.onResponse(new HttpResponse3(exchange));
                        }
                    }
                });
            }
        });
    }
}
