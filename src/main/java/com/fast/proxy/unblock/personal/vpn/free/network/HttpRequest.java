/*
 * Extends HttpResponse2 with a JSON payload, signing and a Callback. The constructor gives the
 * JSON to the shared exchange, sign or setKeys add a signature param, and execute() hands send() a
 * handler. When the exchange ends, deliver() first runs the parent's listener path, then calls
 * onConnectionFailed when no response came (code 0) and onConnectionFinished otherwise.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

/**
 * A JSON request, signed when given a key. execute() sends it; its callbacks run on the callback
 * handler, or else on the looper of the thread that called execute().
 */
public class HttpRequest extends HttpResponse2 {

    private HttpResponse.Callback callback;
    private Handler callbackHandler;

    public HttpRequest(String url, Http.HttpMethod method, JSONObject json) {
        super(url, method);
        exchange.setJson(json);
    }

    public void setCallback(HttpResponse.Callback callback) {
        this.callback = callback;
    }

    public void setCallbackHandler(Handler handler) {
        callbackHandler = handler;
    }

    /**
     * Signs the content with key; version tells the server which key that is.
     */
    public void sign(String key, String version) {
        // The JSON is already set by the constructor, so there is content to sign; signing again
        // overwrites the signature param.
        exchange.sign(key);
        // String.valueOf turns a null version into the text "null" instead of failing.
        exchange.params.put("sig_ver", String.valueOf(version));
    }

    /**
     * The content is signed with sigKey, as IpLocaleFetcher signs with its signature key; the
     * callers show no other use of hashKey.
     */
    public void setKeys(String hashKey, String sigKey) {
        exchange.sign(sigKey);
    }

    public void execute() {
        // A background thread without a looper falls back to the main looper, so the callbacks
        // then run on the main thread.
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        send(callbackHandler != null ? callbackHandler : new Handler(looper));
    }

    @Override
    void deliver() {
        super.deliver();
        if (callback == null) {
            return;
        }
        // A 4xx or 5xx response still has a nonzero code and goes to onConnectionFinished.
        if (exchange.responseCode == 0) {
            callback.onConnectionFailed(exchange, exchange.getError());
        } else {
            callback.onConnectionFinished(exchange);
        }
    }
}
