/*
 * Fetches JSON and hands the parsed result back through deliver, which runs on the caller's
 * looper.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

/**
 * A request template: execute() runs buildRequest() on a worker thread and, when it succeeds,
 * delivers parseResponse() of its JSON on the looper of the thread that called execute().
 * A failed request delivers nothing.
 */
public abstract class BaseRequest {

    public abstract String getPath();

    protected abstract HttpResult buildRequest();

    public abstract String getUrl();

    protected abstract void deliver(ResponseData result);

    public abstract JSONObject buildParams();

    protected abstract ResponseData parseResponse(JSONObject json);

    public void execute() {
        // The handler is taken from the calling thread's looper; a thread without a looper falls
        // back to the main looper.
        final Handler handler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
        // buildRequest runs here, on the thread that called execute. Only connect and reading the
        // response run on the executor.
        final HttpResult request = buildRequest();
        HttpResponse.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                request.connect();
                // Nothing is posted when the request fails or when it succeeds without a JSON
                // body, so deliver never sees a null json.
                final JSONObject json = request.isSucceeded() ? request.getResponseJson() : null;
                if (json != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            deliver(parseResponse(json));
                        }
                    });
                }
            }
        });
    }
}
